/*
 * Reports a rejection for a notification. The messageId extra of each intent is sent to the server
 * through ApiManager as a status update with action type reject. The reply goes to a
 * RejectNotificationCallback built with the same id.
 */
package com.bribevio.abm.mobile.service;

import android.app.IntentService;
import android.content.Intent;

import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.model.NotificationData;
import com.bribevio.abm.mobile.network.ApiManager;

public class NotificationHandlerService extends IntentService
{
    static final String TAG;
    
    public NotificationHandlerService() {
        super("MyIntentService");
    }
    
    /**
     * The id is sent as read from the extra, including null when the extra is absent.
     */
    private void sendActionRequest(final String notificationId, final String actionType) {
        final RejectNotificationCallback rejectNotificationCallback = new RejectNotificationCallback(this, notificationId);
        final NotificationData notificationData = new NotificationData();
        notificationData.setId(notificationId);
        notificationData.setActionType(actionType);
        ApiManager.getInstance(this).updateNotificationStatus(notificationData, rejectNotificationCallback);
    }
    
    @Override
    protected void onHandleIntent(final Intent intent) {
        // IntentService can pass a null intent when the service is restarted after its process was
        // ended; such an intent is ignored.
        if (intent != null) {
            final String stringExtra = intent.getStringExtra("messageId");
            Logger.debug(NotificationHandlerService.TAG, "onNewIntent:notificationId " + stringExtra);
            this.sendActionRequest(stringExtra, "reject");
        }
    }
    
    static {
        TAG = NotificationHandlerService.class.getSimpleName();
    }
}
