/*
 * Wrapper whose only content is a Location, returned by getLocation.
 */
package com.bribevio.abm.mobile.model;

public class Geometry {

	private Location location;

	public Location getLocation() {
		return location;
	}

}
