/*
 * Broadcast receiver that, on each broadcast it receives while GPS is enabled, takes
 * ActivityTrackingService's best location and passes it to dispatchLocation; with GPS off it only
 * logs.
 */
package com.bribevio.abm.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.bribevio.abm.mobile.util.Logger;

class LocationUpdateReceiver extends BroadcastReceiver {

    final ActivityTrackingService trackingService;

    LocationUpdateReceiver(ActivityTrackingService service) {
        this.trackingService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (trackingService.isGpsEnabled()) {
            Location location = trackingService.getBestLocation();
            // A null best location is dropped silently.
            if (location != null) {
                trackingService.dispatchLocation(location);
            }
        } else {
            Logger.debug(ActivityTrackingService.TAG, "GPS Turned off");
        }
    }

}
