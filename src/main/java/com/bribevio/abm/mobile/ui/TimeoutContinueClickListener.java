/*
 * Continue button handler on the timeout screen: with a network it opens home and finishes the
 * validation activity, otherwise it shows the no-network dialog and stays.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class TimeoutContinueClickListener implements View.OnClickListener {

    final AddAccountValidationActivity activity;

    TimeoutContinueClickListener(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityUtils.isNetworkAvailable(activity)) {
            activity.openHome();
            activity.finish();
        } else {
            ConnectivityUtils.showNoNetworkDialog(activity, false);
        }
    }

}
