/*
 * Handles the server's reply to the card-selection check sent by NotificationProcessingService and
 * decides whether a notification is shown and whether the next day's card-not-selected alarm is
 * armed. A null reply, an error, or a success that needs a notification but carries no text all
 * fall back to the service's showCardSelectPrompt, using the message this callback was built with.
 */
package com.bribevio.abm.mobile.service;

import android.text.TextUtils;

import com.bribevio.abm.mobile.gcm.GCMListenerService;
import com.bribevio.abm.mobile.model.CLCMResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.NotificationHelper;

class CLCMResponseCallback implements ResponseListener<CLCMResponse> {

    final NotificationProcessingService service;
    final String originalMessage;

    CLCMResponseCallback(NotificationProcessingService service, String originalMessage) {
        this.service = service;
        this.originalMessage = originalMessage;
    }

    @Override
    public void onSuccess(CLCMResponse response) {
        if (response != null) {

            String status = response.getStatus();
            // A null status, or any status other than "success" in any letter case, ends here with
            // no notification and no alarm; only a null response falls back to the prompt.
            if (status != null && status.equalsIgnoreCase("success")) {
                if (response.isIsNotificationRequired()) {
                    String notificationMessage = response.getNotificationMessage();

                    if (!TextUtils.isEmpty(notificationMessage)) {
                        NotificationHelper.showNotification(this.service, notificationMessage, GCMListenerService.NotificationType.CARD_TYPE_SELECT_SCREEN.toString(), null);
                        // The alarm is re-armed only while the reply says more cards remain;
                        // passing null makes the service use its default unlinked-card text.
                        if (!response.isIsLastCard()) {
                            this.service.scheduleCardNotSelectedAlarm(this.service, null);
                        }
                    } else {
                        this.service.showCardSelectPrompt(originalMessage);
                    }
                }
            }
        } else
            this.service.showCardSelectPrompt(originalMessage);
    }

    @Override
    public void onError(RestError restError) {
        // Any failure shows the prompt, which also re-arms the daily card-not-selected alarm.
        this.service.showCardSelectPrompt(originalMessage);
    }


}
