/*
 * After a boot, restarts location tracking through DeviceHelper and then starts
 * ActivityTrackingService. It reacts only to the boot-completed action.
 */
package com.bribevio.abm.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.service.ActivityTrackingService;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;

public class BootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = BootCompleteReceiver.class.getSimpleName();

    private void startTrackingService(Context context) {
        Intent serviceIntent = new Intent(context, ActivityTrackingService.class);
        context.startService(serviceIntent);
    }

    private void restartLocationUpdates(Context context) {
        DeviceHelper.initLocationTracking(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared without regard to case. Any other action is ignored and nothing
        // runs.
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {

            restartLocationUpdates(context);
            startTrackingService(context);

            Logger.debug(TAG, "boot completed, location update service restarted");
        }
    }
}
