/*
 * Named place entry that pairs a name with its Geometry.
 */
package com.bribevio.abm.mobile.model;

public class LocationResult {

	private Geometry geometry;
	private String name;

	public Geometry getGeometry() {
		return geometry;
	}

	public String getName() {
		return name;
	}

}
