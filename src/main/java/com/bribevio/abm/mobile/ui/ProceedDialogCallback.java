/*
 * Answers the proceed confirmation by closing the dialog and, on confirm, finishing the selection
 * through the owner fragment's listener.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class ProceedDialogCallback implements DialogUtils.DialogListener {

    final ProceedClickListener owner;

    ProceedDialogCallback(ProceedClickListener owner) {
        this.owner = owner;
    }

    /**
     * The cancel button only closes the dialog and does not confirm the selection.
     */
    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        // With no selection listener set, confirming only closes the dialog.
        if (owner.fragment.selectionListener != null) {
            owner.fragment.selectionListener.onSelectionComplete();
        }
    }
}
