package com.google.android.gms.maps;

/**
 * Stand-in for Google Play Services' OnMapReadyCallback (see SupportMapFragment).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
