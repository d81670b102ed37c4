package com.zennoza.android.sdk.services.resources.wifi;

import java.util.List;

/**
 * <p>
 * Wireless access points metadata container.
 * </p>
 *
 */
public class WifiReading {

	/**
	 * Null when the no-argument constructor is used, and addAccessPoint then throws
	 * NullPointerException; set a list before adding to it.
	 */
	List<AccessPoint> accessPointsList;

	public WifiReading() {
		super();
	}

	/**
	 * Creates a new {@link WifiReading} object.
	 * @param accessPointsList
	 */
	public WifiReading(List<AccessPoint> accessPointsList) {
		this.accessPointsList = accessPointsList;
	}

	/**
	 * Adds a new Wifi Access Point object to the list of access points
	 * @param wifiAccessPoint
	 */
	public void addAccessPoint(AccessPoint wifiAccessPoint) {
		// Adds to the caller's own list, because the list passed in is stored by reference.
		this.accessPointsList.add(wifiAccessPoint);
	}

	/**
	 * Gets a List of {@link AccessPoint} objects, or null
	 * @return
	 */
	public List<AccessPoint> getAccessPointsList() {
		return accessPointsList;
	}

	/**
	 * @see #getAccessPointsList()
	 * @param accessPointsList
	 * @return
	 */
	public WifiReading setAccessPointsList(List<AccessPoint> accessPointsList) {
		this.accessPointsList = accessPointsList;
		return this;
	}

}
