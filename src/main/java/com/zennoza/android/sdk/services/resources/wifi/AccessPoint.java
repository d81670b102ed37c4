package com.zennoza.android.sdk.services.resources.wifi;

/**
 * 
 * Represents an access point signal search result.
 *
 */
public class AccessPoint {

	/**
	 * All fields may be null; Integer is used rather than int so that an unset value can be told
	 * apart from 0.
	 */
	private String bssid;
	private String ssid;
	private Integer signalFrequency;
	private Integer signalStrength;

	public AccessPoint() {}

	/**
	 * Creates a new AccessPoint object.
	 * @param bssid bssid associated with this access point
	 * @param ssid ssid associated with this access point
	 * @param signalFrequency signal frequency associated with this access point
	 * @param signalStrength signal strength associated with this access point
	 */
	public AccessPoint(String bssid, String ssid, Integer signalFrequency, Integer signalStrength) {
		this.bssid = bssid;
		this.ssid = ssid;
		this.signalFrequency = signalFrequency;
		this.signalStrength = signalStrength;
	}

	public String getBssid() {
		return bssid;
	}

	public Integer getSignalFrequency() {
		return signalFrequency;
	}

	public Integer getSignalStrength() {
		return signalStrength;
	}

	public String getSsid() {
		return ssid;
	}

	/**
	 * @see #getBssid()
	 * @param bssid
	 * @return
	 */
	public AccessPoint setBssid(String bssid) {
		this.bssid = bssid;
		return this;
	}

	/**
	 * @see #getSignalFrequency()
	 * @param signalFrequency
	 * @return
	 */
	public AccessPoint setSignalFrequency(Integer signalFrequency) {
		this.signalFrequency = signalFrequency;
		return this;
	}

	/**
	 * @see #getSignalStrength()
	 * @param signalStrength
	 * @return
	 */
	public AccessPoint setSignalStrength(Integer signalStrength) {
		this.signalStrength = signalStrength;
		return this;
	}

	/**
	 * @see #getSsid()
	 * @param ssid
	 * @return
	 */
	public AccessPoint setSsid(String ssid) {
		this.ssid = ssid;
		return this;
	}
	
}
