package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for AdWords conversion tracking's install-referrer receiver: keeps the last referrer.
 */
public class InstallReceiver extends BroadcastReceiver {
    private static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getStringExtra("referrer") != null) {
            referrer = intent.getStringExtra("referrer");
        }
    }
}
