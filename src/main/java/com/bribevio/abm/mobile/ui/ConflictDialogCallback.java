/*
 * Handles the answer to the conflict dialog for one card on the card-type screen by updating that
 * card's flags and refreshing the list.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.util.DialogUtils;

class ConflictDialogCallback implements DialogUtils.DialogListener {

    final CardSelectTypeFragment fragment;
    final SmsCardAccountDetail callback;

    ConflictDialogCallback(CardSelectTypeFragment fragment, SmsCardAccountDetail cardDetail) {
        this.fragment = fragment;
        this.callback = cardDetail;
    }

    @Override
    public void onNegative(Dialog dialog) {
        // Cancel keeps the card required; Confirm masks it, marks it not required, refreshes, then
        // unlinks it.
        dialog.dismiss();
        callback.setRequired(true);
        // The refresh is skipped while the adapter is still null.
        if (fragment.cardTypeAdapter != null) {
            fragment.cardTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        callback.setMasked(true);
        callback.setRequired(false);
        // The list is refreshed with the new flags before unlinkCard is called.
        if (fragment.cardTypeAdapter != null) {
            fragment.cardTypeAdapter.notifyDataSetChanged();
        }
        fragment.unlinkCard(callback);
    }
}
