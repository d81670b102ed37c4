/*
 * On a positive answer, clears the saved favourite wallet redeem preference and redraws the
 * fragment's stored delight so the screen reflects it. A negative answer only closes the dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.util.DialogUtils;

class MaxitDelightRefreshDialogCallback implements DialogUtils.DialogListener {
    final MaxitDelghtsFragment fragment;

    MaxitDelightRefreshDialogCallback(MaxitDelghtsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        AppPrefs.clearFavWalletRedeem(fragment.getActivity());
        // Redraws only while the fragment still has a view to draw into.
        if (fragment.getView() != null) {
            fragment.onDelightLoaded(fragment.getView(), fragment.delight);
        }
    }
}
