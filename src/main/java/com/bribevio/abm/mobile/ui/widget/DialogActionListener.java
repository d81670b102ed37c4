/*
 * Handles the two buttons of the confirmation dialog. Positive dismisses it, reports the
 * fragment's offer id to the host through popBackListener and only then pops the back stack.
 * Negative just dismisses.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class DialogActionListener implements DialogUtils.DialogListener {
    final WriteReviewFragment fragment;

    DialogActionListener(WriteReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();

        int displayedOfferId = fragment.getOfferId();
        fragment.popBackListener.onReviewSubmitted(displayedOfferId);
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
