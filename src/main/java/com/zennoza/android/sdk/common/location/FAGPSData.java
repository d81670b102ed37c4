/*
 * A serializable GPS fix made of latitude, longitude and accuracy as doubles. equals and hashCode
 * both work on all three values through their bit patterns, so the two stay consistent. Setters
 * return the instance so they can be chained.
 */
package com.zennoza.android.sdk.common.location;

import java.io.Serializable;

public class FAGPSData implements Serializable {
	private static final long serialVersionUID = -7243997903951313113L;
	private double latitude;
	private double longitude;
	private double accuracy;
	
	public FAGPSData() {
	}

	public FAGPSData(double latitude, double longitude, double accuracy) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		FAGPSData fagpsData = (FAGPSData) o;

		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// the doubleToLongBits values used in hashCode.
		if (Double.compare(fagpsData.latitude, latitude) != 0)
			return false;
		if (Double.compare(fagpsData.longitude, longitude) != 0)
			return false;
		if (Double.compare(fagpsData.accuracy, accuracy) != 0)
			return false;

		return true;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public int hashCode() {
		long temp;
		int result;
		temp = Double.doubleToLongBits(latitude);
		// Each double's 64 bits are folded to 32 by XORing the high half into the low half. For
		// 1.0 the bits are 0x3FF0000000000000, which folds to 0x3FF00000. Each folded value is
		// then combined with a multiplier of 31.
		result = (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(accuracy);
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		return result;
	}

	public FAGPSData setAccuracy(double accuracy) {
		this.accuracy = accuracy;
		return this;
	}

	public FAGPSData setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}

	public FAGPSData setLongitude(double longitude) {
		this.longitude = longitude;
		return this;
	}

	@Override
	public String toString() {
		return "FAGPSData{" +
				"latitude=" + latitude +
				", longitude=" + longitude +
				", accuracy=" + accuracy +
				'}';
	}
}
