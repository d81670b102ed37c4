/*
 * Hands the ready GoogleMap to GetDirectionsMapActivity and then draws its markers.
 */
package com.bribevio.abm.mobile.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class MapReadyCallback implements OnMapReadyCallback {
   final GetDirectionsMapActivity activity;
   
   MapReadyCallback(GetDirectionsMapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onMapReady(GoogleMap googleMap) {
      // The map is stored before addAllMarkers runs, so the activity already holds it when markers
      // are added.
      activity.mapWrapper = googleMap;
      activity.addAllMarkers();
   }
}
