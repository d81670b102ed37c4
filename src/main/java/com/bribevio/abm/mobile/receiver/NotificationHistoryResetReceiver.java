package com.bribevio.abm.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.util.Logger;

/**
 * At the end of the day (DeviceHelper.scheduleDailyReset) forgets the day's nearby-offer
 * notifications, so the areas of interest may notify again tomorrow.
 */
public class NotificationHistoryResetReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationHistoryResetReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppPrefs.setNearByNotifCount(context, 0);
        AppPrefs.clearAoiList(context);
        Logger.debug(TAG, "notification history reset");
    }
}
