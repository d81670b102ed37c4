/*
 * Handles the boot broadcast by estimating the server time and restarting the schedulers. It makes
 * sure DataHelper storage is ready, reads the first stored ServerTime entry, and adds that entry's
 * device-time delta to the current clock. The resulting time goes to FocusCommonsService, then
 * SchedulerManager boots the schedulers against FocusSdkService. One shared instance is reached
 * through getInstance.
 */
package com.zennoza.android.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zennoza.android.sdk.common.internal.communications.AbstractInternalBroadcastReceiver;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.utils.ServerTime;
import com.zennoza.android.sdk.scheduler.SchedulerManager;
import com.zennoza.android.sdk.services.impl.FocusCommonsService;

import java.util.Date;
import java.util.List;

/**
 * Used for handling various Android broadcasts, where signaling is needed by the AndroidAlarmManager-based scheduler.
 */
public class FocusSdkBootReceiver extends AbstractInternalBroadcastReceiver {

    public static class SingletonHolder {
        /**
         * Created on first access of the holder class, which the JVM initializes lazily and once,
         * even across threads.
         */
        private static final FocusSdkBootReceiver bootReciever = new FocusSdkBootReceiver();
    }

    private static final String TAG = "FocusSdkBootReceiver";

    /**
     * Private, so the holder's instance is the only one.
     */
    private FocusSdkBootReceiver() {
    }

    /**
     * Provides instance.
     * 
     * @return FocusSdkBootReceiver instance
     */
    public static FocusSdkBootReceiver getInstance() {
        return SingletonHolder.bootReciever;
    }

    /**
     * Handles the boot broadcast: stores the corrected server time and boots the schedulers.
     * 
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent, Class<? extends IntentService> clazz) {

        // Stays null when any storage step throws.
        List<ServerTime> returnValue = null;

        try {
            // Storage is initialized with the application context only if no earlier caller has
            // done it.
            if (!DataHelper.isInitialized()) {
                DataHelper.initialize(context.getApplicationContext());
            }

            // The three storage exceptions are swallowed by the empty catch, leaving returnValue
            // unchanged.
            returnValue = DataHelper.getInstance().getAll(ServerTime.class, 0, 1);
        } catch (CoreStorageInitializationException | CoreStorageReadException | CoreStorageUnknownClassException e) {
        }

        Date serverTime = new Date();

        // Without a stored entry, the device clock is used as is.
        if (!CollectionUtils.isEmpty(returnValue)) {
            ServerTime serverTimeUpdate = returnValue.get(0);
            // The delta is added in milliseconds: a device clock of 1,000,000 and a delta of 5,000
            // give 1,005,000, and a negative delta moves the time back.
            serverTime.setTime(serverTime.getTime() + serverTimeUpdate.getDeviceTimeDelta());
        }

        FocusCommonsService.updateServerTime(serverTime, context);
        // Runs only after the server time has been stored.
        SchedulerManager.getInstance().bootSchedulers(context.getApplicationContext(), FocusSdkService.class);
    }

}
