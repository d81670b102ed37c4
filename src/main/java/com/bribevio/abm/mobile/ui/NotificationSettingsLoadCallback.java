/*
 * Receives the saved notification settings for NotificationSettingsActivityFragment and pairs them
 * with the categories from NotificationCategoriesCallback. Whichever reply finds isDataLoaded true
 * builds the setting items and sets up the adapter, and until then the progress dialog stays open.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.NotificationSettingData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class NotificationSettingsLoadCallback implements ResponseListener<ArrayList<NotificationSettingData>> {
    final NotificationSettingsActivityFragment fragment;

    NotificationSettingsLoadCallback(NotificationSettingsActivityFragment notificationSettingsActivityFragment) {
        this.fragment = notificationSettingsActivityFragment;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), error, true);
    }

    @Override
    public void onResponse(ArrayList<NotificationSettingData> response) {
        // A reply that arrives after the host activity is gone is ignored, and the progress dialog
        // is left untouched.
        if (fragment.getHostActivity() == null) {
            return;
        }
        if (response != null) {
            // The settings are stored before the check, so a categories reply that arrives later
            // can complete the build.
            fragment.notificationSettings = response;
            // Build the list only once both settings and categories have arrived
            if (fragment.isDataLoaded()) {
                DialogUtils.dismissProgressDialog();
                fragment.settingItems = fragment.buildSettingItems(fragment.notificationSettings, fragment.categories);
                fragment.setupAdapter(fragment.settingItems);
            }
            return;
        }
        // A null settings list gets the server error dialog with true, the same flag as onError,
        // after the progress dialog is dismissed.
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), true);
        Logger.debug(NotificationSettingsActivityFragment.TAG, "settingsFromServer == null");
    }
}
