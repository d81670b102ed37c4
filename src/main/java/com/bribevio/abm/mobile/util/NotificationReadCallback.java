/*
 * Listener for the notification-status update sent by DeviceHelper.sendNotificationRead. It holds
 * the notification id so the success log can name it. On failure it only logs the error, so a
 * failed update is neither retried nor shown to the user.
 */
package com.bribevio.abm.mobile.util;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

final class NotificationReadCallback implements ResponseListener<GenericResponse> {
    final String notificationId;

    NotificationReadCallback(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        Logger.debug(DeviceHelper.TAG, "sendNotificationStatus: READ success " + response);
        Logger.debug(DeviceHelper.TAG, "Notification Read - " + notificationId);
    }

    @Override
    public void onError(RestError error) {
        Logger.debug(DeviceHelper.TAG, "sendNotificationStatus: READ failure " + error);
    }
}
