/*
 * Dialog listener for an OfferLaunch screen: both buttons dismiss the dialog, and the positive one
 * then either finishes the screen or reloads the offer from its intent, as set by finishOnConfirm.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class ConfirmDialogListener implements DialogUtils.DialogListener {
    final OfferLaunch fragment;
    final boolean finishOnConfirm;

    ConfirmDialogListener(OfferLaunch baseOfferDetailActivity, boolean shouldClose) {
        this.fragment = baseOfferDetailActivity;
        this.finishOnConfirm = shouldClose;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        if (this.finishOnConfirm) {
            this.fragment.finish();
        } else {
            this.fragment.loadOfferFromIntent();
        }
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
