/*
 * Receives the result of the notification status request sent by
 * GCMListenerService.sendReadStatus. Both outcomes are only logged, so a failed read or unread
 * report is neither retried nor shown to the user.
 */
package com.bribevio.abm.mobile.gcm;

import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

class ReadStatusCallback implements ResponseListener<GenericResponse> {
    final GCMListenerService service;
    final String notificationId;

    ReadStatusCallback(GCMListenerService service, String notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        // The text says READ even for "unread" reports, because the status sent is not kept here.
        Logger.debug("GCMListenerService", "sendNotificationStatus: READ success " + response);
        Logger.debug("GCMListenerService", "Notification Read - " + notificationId);
    }

    @Override
    public void onError(RestError error) {
        Logger.debug("GCMListenerService", "sendNotificationStatus: READ failure " + error);
    }
}
