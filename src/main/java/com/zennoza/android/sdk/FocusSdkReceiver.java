/*
 * Receives system broadcasts and routes them to SDK handlers while holding a partial wake lock.
 * Unless the stored SDK state is ALL_OK, only connectivity changes are handled, and every other
 * action returns before any lock is taken. Connectivity changes go to SyncReceiver and boot
 * completion goes to FocusSdkBootReceiver. On a clock change, the automatic-time setting decides
 * between two paths: store the current time as server time and reboot the schedulers, or request a
 * device configuration update. The lock is acquired before dispatch and released in a finally
 * block.
 */
package com.zennoza.android.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;

import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.internal.utils.StateUtils;
import com.zennoza.android.sdk.communications.sync.SyncReceiver;
import com.zennoza.android.sdk.scheduler.SchedulerManager;
import com.zennoza.android.sdk.services.impl.FocusCommonsService;
import com.zennoza.android.sdk.services.impl.FocusServices;

import java.util.Date;

public class FocusSdkReceiver extends BroadcastReceiver {

    /**
     * Set by acquireWakeLock and released in onReceive's finally block; each handled broadcast
     * replaces it with a new lock.
     */
    private PowerManager.WakeLock lock;

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock(Context context) {

        PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while the screen may be off; its tag is the package
        // name plus a fixed suffix.
        lock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName() + ":focusLock");
        // Acquired with no timeout, so only the release in onReceive frees it.
        lock.acquire();
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceive(Context context, Intent intent) {

        // we don't need to keep CPU on if SDK is not initialized.
        if (!FocusSdkState.ALL_OK.equals(StateUtils.getSdkState(context))
                && !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Leaves before the lock is acquired, so this path needs no release.
            return;
        }

        acquireWakeLock(context);

        try {
            // Actions matching none of the cases skip the switch, and the lock is still released.
            switch (intent.getAction()) {
                case (ConnectivityManager.CONNECTIVITY_ACTION):
                    SyncReceiver.getInstance().onReceive(context, intent, FocusSdkService.class);
                    break;
                case (Intent.ACTION_BOOT_COMPLETED):
                    FocusSdkBootReceiver.getInstance().onReceive(context, intent, FocusSdkService.class);
                    break;
                case (Intent.ACTION_TIME_CHANGED):

                    // The automatic-time setting lives in Settings.Global from API 17 on and in
                    // Settings.System before that, so it is read from whichever one applies.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Reads 0, meaning off, when the setting is absent.
                        int autoTimeOn = android.provider.Settings.Global.getInt(context.getContentResolver(),
                                android.provider.Settings.Global.AUTO_TIME, 0);
                        // With automatic time on, the device clock is trusted, stored as server
                        // time, and the schedulers are rebooted.
                        if (autoTimeOn != 0) {
                            // store updated server time
                            FocusCommonsService.updateServerTime(new Date(System.currentTimeMillis()), context);
                            // force run schedulers
                            SchedulerManager.getInstance().bootSchedulers(context, FocusSdkService.class);
                        } else {
                            // With automatic time off, a device configuration update is requested
                            // through FocusServices instead.
                            FocusServices.getInstance().updateDeviceConfiguration(context, FocusSdkService.class, true);
                        }
                    } else {
                        // Same decision as above, for releases before API 17.
                        int autoTimeOn = android.provider.Settings.System.getInt(context.getContentResolver(),
                                android.provider.Settings.System.AUTO_TIME, 0);
                        if (autoTimeOn != 0) {
                            // store updated server time
                            FocusCommonsService.updateServerTime(new Date(System.currentTimeMillis()), context);
                            // force run schedulers
                            SchedulerManager.getInstance().bootSchedulers(context, FocusSdkService.class);
                        } else {
                            FocusServices.getInstance().updateDeviceConfiguration(context, FocusSdkService.class, true);
                        }
                    }
                    break;
            }
        } finally {
            // Runs on every path past the early return, including when a handler throws.
            lock.release();
        }

    }
}
