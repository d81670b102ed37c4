/*
 * Listener for the confirm dialog shown by ShowDialogRunnable. Both buttons end in the activity's
 * routeAfterCardCheck, which is reached through the runnable's activity field.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class DialogCallback implements DialogUtils.DialogListener {

    final ShowDialogRunnable runnable;

    DialogCallback(ShowDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onPositive(Dialog dialog) {
        runnable.activity.routeAfterCardCheck();
    }

    @Override
    public void onNegative(Dialog dialog) {
        // Only the negative path dismisses the dialog explicitly before routing.
        dialog.dismiss();
        runnable.activity.routeAfterCardCheck();
    }
}
