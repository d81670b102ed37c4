package com.bribevio.abm.mobile.model;

/**
 * A place's coordinates under "geometry.location" of the map search reply.
 */
public class Location {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
