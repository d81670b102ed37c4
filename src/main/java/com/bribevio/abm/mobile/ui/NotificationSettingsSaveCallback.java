/*
 * Handles the reply to saving the category selection on NotificationSettingsActivity, dismissing
 * the progress dialog first in every case. Any non-null reply resets the offer state and finishes
 * the activity. A null reply or a transport error shows an error dialog with false as its flag and
 * keeps the screen open.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class NotificationSettingsSaveCallback implements ResponseListener<GenericResponse> {
    final NotificationSettingsActivity activity;

    NotificationSettingsSaveCallback(NotificationSettingsActivity notificationSettingsActivity) {
        this.activity = notificationSettingsActivity;
    }

    @Override
    public void onResponse(GenericResponse response) {
        DialogUtils.dismissProgressDialog();
        if (response == null) {
            DialogUtils.showErrorDialog(activity, false);
            Logger.debug(NotificationSettingsActivity.TAG, "response == null");
            return;
        }
        Logger.debug(NotificationSettingsActivity.TAG, "Saved categories.");
        activity.resetOfferState();
        activity.finish();
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, error, false);
    }
}
