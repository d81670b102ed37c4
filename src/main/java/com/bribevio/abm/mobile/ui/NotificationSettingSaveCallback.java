/*
 * Handles the reply to saving one NotificationSettingData from the settings fragment. On success
 * the shown location address becomes the saved setting's place, and on a transport error it is set
 * to an empty string. A null reply and a server failure reply are treated alike, each showing an
 * error dialog and leaving the address unchanged.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.NotificationSettingData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class NotificationSettingSaveCallback implements ResponseListener<GenericResponse> {
    final NotificationSettingsActivityFragment fragment;
    final NotificationSettingData settingData;

    NotificationSettingSaveCallback(NotificationSettingsActivityFragment notificationSettingsActivityFragment, NotificationSettingData notificationSettingData) {
        this.fragment = notificationSettingsActivityFragment;
        this.settingData = notificationSettingData;
    }

    @Override
    public void onResponse(GenericResponse genericResponse) {
        DialogUtils.dismissProgressDialog();
        // The progress dialog is dismissed before this check, so it closes even after the screen's
        // activity is gone.
        if (fragment.getHostActivity() == null) {
            return;
        }
        if (genericResponse == null) {
            DialogUtils.showErrorDialog(fragment.getHostActivity(), false);
            Logger.debug(NotificationSettingsActivityFragment.TAG, "response == null");
        } else if (genericResponse.isServerResponseFailure()) {
            DialogUtils.showErrorDialog(fragment.getHostActivity(), false);
            Logger.debug(NotificationSettingsActivityFragment.TAG, "response == null");
        } else {
            fragment.updateLocationAddress(settingData.getPlace());
        }
    }

    @Override
    public void onError(RestError restError) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), restError, false);
        fragment.updateLocationAddress("");
    }
}
