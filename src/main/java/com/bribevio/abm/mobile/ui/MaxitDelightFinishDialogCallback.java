/*
 * Dialog listener for the delights screen that closes the dialog and then the hosting activity,
 * whichever answer is chosen.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class MaxitDelightFinishDialogCallback implements DialogUtils.DialogListener {
    final MaxitDelghtsFragment fragment;

    MaxitDelightFinishDialogCallback(MaxitDelghtsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
        // If the fragment is already detached, getActivity() is null and only the dialog closes.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
