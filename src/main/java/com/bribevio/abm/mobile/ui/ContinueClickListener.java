/*
 * Continue button handler: with a network it opens the home screen and finishes the validation
 * activity; without one it shows the no-network dialog and leaves the screen open.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class ContinueClickListener implements View.OnClickListener {

    final AddAccountValidationActivity activity;

    ContinueClickListener(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ConnectivityUtils.isNetworkAvailable(activity)) {
            activity.openHome();
            activity.finish();
        } else {
            ConnectivityUtils.showNoNetworkDialog(activity, false);
        }
    }

}
