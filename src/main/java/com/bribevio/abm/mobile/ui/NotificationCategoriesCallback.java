/*
 * Receives notification categories for NotificationSettingsActivityFragment.
 * NotificationSettingsLoadCallback fills the settings half, and whichever of the two replies finds
 * isDataLoaded true builds the setting items and sets up the adapter. A transport error and a null
 * list both close the progress dialog and show an error dialog with false as its flag, where the
 * settings load uses true.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class NotificationCategoriesCallback implements ResponseListener<ArrayList<Category>> {
    final NotificationSettingsActivityFragment fragment;

    NotificationCategoriesCallback(NotificationSettingsActivityFragment notificationSettingsActivityFragment) {
        this.fragment = notificationSettingsActivityFragment;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), error, false);
        Logger.debug(NotificationSettingsActivityFragment.TAG, "addAccount: " + error);
    }

    @Override
    public void onResponse(ArrayList<Category> response) {
        // Once the host activity is gone, the reply is dropped and the progress dialog is left as
        // it is.
        if (fragment.getHostActivity() == null) {
            return;
        }
        if (response != null) {
            Logger.debug(NotificationSettingsActivityFragment.TAG, "Categories : " + response.size());
            // The categories are stored even before the settings arrive, so a later settings reply
            // can find them.
            fragment.categories = response;
            // Build the list only once both settings and categories have arrived
            if (fragment.isDataLoaded()) {
                DialogUtils.dismissProgressDialog();
                fragment.settingItems = fragment.buildSettingItems(fragment.notificationSettings, fragment.categories);
                fragment.setupAdapter(fragment.settingItems);
            }
            return;
        }
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getHostActivity(), false);
        Logger.debug(NotificationSettingsActivityFragment.TAG, "Categories == null");
    }
}
