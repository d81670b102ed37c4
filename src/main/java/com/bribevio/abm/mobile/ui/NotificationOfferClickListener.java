/*
 * Click listener on NotificationOfferDetailActivity that opens notification settings when a
 * network is available, and otherwise shows the no-network dialog with false as its flag.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class NotificationOfferClickListener implements View.OnClickListener {
    final NotificationOfferDetailActivity activity;

    NotificationOfferClickListener(NotificationOfferDetailActivity notificationOfferDetailActivity) {
        this.activity = notificationOfferDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityUtils.isNetworkAvailable(activity)) {
            activity.openNotificationSettings();
        } else {
            ConnectivityUtils.showNoNetworkDialog(activity, false);
        }
    }
}
