/*
 * Sends one broadcast to three consumers in turn: a new Google Analytics CampaignTrackingReceiver,
 * a new Google ads conversion-tracking InstallReceiver, and AnalyticsTracker.trackReferrer. All
 * three get the same context and intent.
 */
package com.bribevio.abm.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.util.Logger;

public class CommonAnalyticsTrackingReceiver extends BroadcastReceiver {


    private static final String TAG = CommonAnalyticsTrackingReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger.debug(TAG, "CommonAnalyticsTrackingReceiver: onReceive: intent: " + intent);
        // New library receiver instances are made for every broadcast, and their onReceive is
        // called directly and synchronously, in this order.
        new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);
        new com.google.ads.conversiontracking.InstallReceiver().onReceive(context, intent);
        AnalyticsTracker.trackReferrer(context, intent);
    }
}
