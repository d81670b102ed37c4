/*
 * Notification setting holding an on/off flag, an option string, a place name and its latitude and
 * longitude, each with a getter and a setter.
 */
package com.bribevio.abm.mobile.model;

public class NotificationSettingData {

	private boolean notify;
	private String option;
	private String place;
	/**
	 * Doubles default to 0.0, so an unset position reads as 0.0, 0.0 and looks the same as a real
	 * point at those coordinates.
	 */
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getOption() {
		return option;
	}

	public String getPlace() {
		return place;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public void setPlace(String place) {
		this.place = place;
	}

}
