/*
 * Result set of LocationResult entries plus a status string; getLocation returns the results list.
 */
package com.bribevio.abm.mobile.model;

import java.util.List;

public class MapData {

	private List<LocationResult> results;
	private String status;

	public List<LocationResult> getLocation() {
		return results;
	}

	public String getStatus() {
		return status;
	}

}
