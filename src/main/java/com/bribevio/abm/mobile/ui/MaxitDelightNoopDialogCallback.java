/*
 * Dialog listener for the delights screen where either answer only closes the dialog, with nothing
 * else changed.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class MaxitDelightNoopDialogCallback implements DialogUtils.DialogListener {
    final MaxitDelghtsFragment fragment;

    MaxitDelightNoopDialogCallback(MaxitDelghtsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
    }
}
