package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.NetworkUtils2;

/**
 * Goes home and closes this screen, but only with network.
 */
class ContinueClickListener implements View.OnClickListener {

    final AddAccountValidationActivity activity;

    ContinueClickListener(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils2.isNetworkAvailable(activity)) {
            activity.openHome();
            activity.finish();
        } else {
            NetworkUtils2.showNoNetworkDialog(activity, false);
        }
    }

}
