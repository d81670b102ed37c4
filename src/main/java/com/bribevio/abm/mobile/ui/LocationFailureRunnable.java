/*
 * Runs when a location fix fails on the notification settings screen: it stops location updates,
 * closes the progress dialog and sets the shown address to an empty string.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class LocationFailureRunnable implements Runnable {
    final NotificationSettingsActivityFragment fragment;

    LocationFailureRunnable(NotificationSettingsActivityFragment notificationSettingsActivityFragment) {
        this.fragment = notificationSettingsActivityFragment;
    }

    @Override
    public void run() {
        fragment.stopLocationUpdates();
        DialogUtils.dismissProgressDialog();
        Logger.debug(NotificationSettingsActivityFragment.TAG, "Failed to get location");
        fragment.updateLocationAddress("");
    }
}
