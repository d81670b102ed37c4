/*
 * Handles the reply to the account request made for one card on the card-type screen. On success
 * it closes the shared progress dialog and re-enables the offers button; then it shows an error
 * for a null or failed response, or unlinks the card. On error it re-enables the button, resets
 * the card's linking state and shows the error.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.util.DialogUtils;

class AccountResponseCallback implements ResponseListener<AccountResponse> {

    final CardSelectTypeFragment fragment;
    final SmsCardAccountDetail callback;

    AccountResponseCallback(CardSelectTypeFragment fragment, SmsCardAccountDetail cardDetail) {
        this.fragment = fragment;
        this.callback = cardDetail;
    }

    @Override
    public void onSuccess(AccountResponse accountResponse) {
        DialogUtils.dismissProgressDialog();

        fragment.enableShowOffersButton();
        // The result is acted on only while the fragment has a host activity; otherwise the button
        // is re-enabled but the count and the card stay as they were.
        if (fragment.getHostActivity() != null) {
            if ((accountResponse == null || accountResponse.isServerResponseFailure())) {
                DialogUtils.showErrorDialog(fragment.getHostActivity(), true);
            } else {
                // The shared static count goes down only on a successful response, before the card
                // is shown unlinked.
                CardSelectTypeFragment.newLinkCount--;
                fragment.onCardUnlinked(callback);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        fragment.enableShowOffersButton();
        fragment.resetLinkingState(callback);
        DialogUtils.showErrorDialog(fragment.getHostActivity(), error, false);
    }
}
