/*
 * Close button handler for the validation screen: with a network it opens the add-account screen
 * and finishes this activity, otherwise it shows a no-network dialog and the screen stays.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class CloseClickListener implements View.OnClickListener {

    final AddAccountValidationActivity activity;

    CloseClickListener(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityUtils.isNetworkAvailable(activity)) {
            activity.openAddAccount();
            activity.finish();
        } else {
            ConnectivityUtils.showNoNetworkDialog(activity, false);
        }
    }

}
