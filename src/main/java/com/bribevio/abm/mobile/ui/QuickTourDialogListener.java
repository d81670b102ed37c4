/*
 * Answers a two-button dialog. The negative button dismisses it and continues through
 * continueAfterUpdate, and the positive button dismisses it and opens the store page.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class QuickTourDialogListener implements DialogUtils.DialogListener {
    final QuickTourActivity activity;
    QuickTourDialogListener(QuickTourActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
        activity.continueAfterUpdate();
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        activity.openPlayStore();
    }
}
