/*
 * Runs when no location fix arrives within the tracker's timeout. It stops updates, closes the
 * progress dialog and posts LOCATION_CHANGED with a null bundle, which observers receive as the
 * failure signal.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class LocationTimeoutTask implements Runnable {
    final LocationTracker outer;

    LocationTimeoutTask(LocationTracker tracker) {
        super();
        outer = tracker;
    }

    @Override
    public void run() {
        outer.stopLocationUpdates();// Stops listening for location updates.
        DialogUtils.dismissProgressDialog();
        Logger.debug(LocationTracker.TAG, "Failed to get location");
        NotificationCenter.getInstance().postNotification(AppEvent.LOCATION_CHANGED, null);
    }
}
