/*
 * Receives notification messages for NotificationOfferDetailActivity, closing the progress dialog
 * first in every outcome. A null list or a transport error shows an error dialog with true as its
 * flag. Any list, an empty one included, posts UPDATE_NOTIFICATION_COUNT and then hands the
 * messages to showNotifications.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.GCMMessage;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

class NotificationOffersCallback implements ResponseListener<ArrayList<GCMMessage>> {
    final NotificationOfferDetailActivity activity;

    NotificationOffersCallback(final NotificationOfferDetailActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onError(final RestError restError) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, restError, true);
    }

    @Override
    public void onResponse(final ArrayList<GCMMessage> messages) {
        DialogUtils.dismissProgressDialog();
        if (messages == null) {
            DialogUtils.showErrorDialog(activity, true);
        } else {
            // The count update is broadcast with no payload, before the messages are displayed.
            NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_NOTIFICATION_COUNT, null);
            activity.showNotifications(messages);
        }
    }
}
