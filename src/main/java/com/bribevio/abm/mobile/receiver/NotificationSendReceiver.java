package com.bribevio.abm.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.service.NotificationProcessingService;

/**
 * Hands a reminder alarm, with its message, iteration count and notification type, to
 * NotificationProcessingService.
 */
public class NotificationSendReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, NotificationProcessingService.class);
        if (intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        context.startService(service);
    }
}
