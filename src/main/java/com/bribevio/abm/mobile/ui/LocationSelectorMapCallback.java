package com.bribevio.abm.mobile.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stores the map on the activity when ready; the camera starts only if a location was passed in.
 */
class LocationSelectorMapCallback implements OnMapReadyCallback {
    final LocationSelectorMapActivity activity;
    final LatLng latLng;

    LocationSelectorMapCallback(LocationSelectorMapActivity activity, LatLng latLng) {
        this.activity = activity;
        this.latLng = latLng;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        activity.googleMap = map;
        // The listener is registered before the marker is placed so that its drags reach the
        // activity.
        activity.googleMap.setOnMarkerDragListener(activity);
        // With a null location the map stays at its default view.
        if (latLng != null) {
            activity.placeMarker(latLng);
        }
    }
}
