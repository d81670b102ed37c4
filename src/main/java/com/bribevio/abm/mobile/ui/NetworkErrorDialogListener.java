/*
 * Buttons of the network error dialog on the validation screen; the negative button only closes
 * the dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

class NetworkErrorDialogListener implements DialogUtils.DialogListener {

    final AddAccountValidationActivity activity;

    NetworkErrorDialogListener(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        // While the network is still down the positive button just logs and the dialog stays open
        // for another press; once it is back, add-account opens and both activity and dialog
        // close.
        if (ConnectivityUtils.isNetworkAvailable(activity)) {
            activity.openAddAccount();
            activity.finish();
            dialog.dismiss();
        } else {
            Logger.debug(AddAccountValidationActivity.TAG, "showNetworkErrorDialog, still no Network, waiting!");
        }
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }

}
