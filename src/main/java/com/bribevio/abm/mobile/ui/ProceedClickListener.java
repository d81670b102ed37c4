/*
 * Handles the proceed button on the card-type screen. When more cards are listed than the shared
 * new-link count, it asks for confirmation; otherwise it finishes the selection at once.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.ZipSaveApplication;
import com.bribevio.abm.mobile.util.DialogUtils;

class ProceedClickListener implements View.OnClickListener {

    final CardSelectTypeFragment fragment;

    ProceedClickListener(CardSelectTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Example: with 5 listed cards and newLinkCount 2 the dialog is shown; with 2 cards and a
        // count of 2 the selection completes right away.
        if (fragment.smsCardAccounts.size() > CardSelectTypeFragment.newLinkCount) {
            // The SDK flag is cleared as soon as the dialog is offered, whether or not the user
            // proceeds.
            ZipSaveApplication.setSdkReady(false);

            // The count replaces %s, and the lowercased unit word plus "?" follow: plural for
            // counts above 1, singular for 1 or less, so a count of 2 uses the cards string.
            String proceedTitle = fragment.getString(R.string.view_offer_for_selected_cards).replace("%s", String.valueOf(CardSelectTypeFragment.newLinkCount)) + (CardSelectTypeFragment.newLinkCount > 1 ? " " + fragment.getString(R.string.cards).toLowerCase() + "?" :
                    " " + fragment.getString(R.string.card).toLowerCase() + "?");
            String proceedMsg = fragment.getString(R.string.selected_card_message);
            String proceedBtnText = fragment.getString(R.string.proceed).toUpperCase();
            String cancelBtnText = fragment.getString(R.string.cancel).toUpperCase();
            // The callback completes the selection only on the positive button.
            DialogUtils.showConfirmDialog(fragment.getHostActivity(), proceedTitle, proceedMsg, proceedBtnText, cancelBtnText, new ProceedDialogCallback(this));
        } else {
            if (fragment.selectionListener != null) {
                fragment.selectionListener.onSelectionComplete();
            }
        }
    }
}
