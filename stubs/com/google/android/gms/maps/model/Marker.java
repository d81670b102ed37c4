package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play Services' Marker: a marker that a GoogleMap keeps.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public boolean isDraggable() {
        return options.draggable;
    }
}
