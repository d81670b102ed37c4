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

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /** The hue of its icon as the host sees it, or null for the default icon. */
    public Float hue() {
        return options.icon == null ? null : options.icon.hue;
    }

    public boolean isDraggable() {
        return options.draggable;
    }
}
