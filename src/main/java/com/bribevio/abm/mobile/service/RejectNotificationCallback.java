/*
 * Listener for a reject-notification request from NotificationHandlerService that holds the
 * notification's id for logging. A success is logged with that id and an error with the RestError
 * instead; neither outcome changes state or retries.
 */
package com.bribevio.abm.mobile.service;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

class RejectNotificationCallback implements ResponseListener<GenericResponse> {

    final NotificationHandlerService notificationService;
    final String notificationId;

    RejectNotificationCallback(NotificationHandlerService service, String notificationId) {
        this.notificationService = service;
        this.notificationId = notificationId;
    }

    @Override
    public void onSuccess(GenericResponse genericResponse) {
        // Only the success path includes the id in the log.
        Logger.debug(NotificationHandlerService.TAG, "sendRejectNotification: success, id: " + notificationId);
    }

    @Override
    public void onError(RestError restError) {
        Logger.debug(NotificationHandlerService.TAG, "sendRejectNotification: failure " + restError);
    }

}
