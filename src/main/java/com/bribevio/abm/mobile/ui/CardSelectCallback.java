/*
 * Handles the server reply after a card is linked on the card-select screen. On every path it
 * first re-enables the fragment's show-offers button. A success status completes the link through
 * finishLinking, using the type and debit flag captured at construction. Any other reply, or a
 * network error, unlinks the item and shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.util.DialogUtils;

class CardSelectCallback implements ResponseListener<GenericResponse> {
    final CardSelectTypeFragment fragment;
    final SmsCardAccountDetail item;
    final String cardType;
    final boolean isDebit;

    CardSelectCallback(CardSelectTypeFragment fragment, SmsCardAccountDetail item,
                        String cardType, boolean isDebit) {
        this.fragment = fragment;
        this.item = item;
        this.cardType = cardType;
        this.isDebit = isDebit;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        // A null response is treated the same as a non-success status.
        String status = (response != null) ? response.getStatus() : null;
        fragment.enableShowOffersButton();
        // Any status other than "success", compared ignoring case, rolls the link back and shows a
        // generic error, as does a null status.
        if ("success".equalsIgnoreCase(status)) {
            fragment.finishLinking(item, cardType, isDebit);
        }
        else {
            fragment.unlinkCard(item);
            DialogUtils.showErrorDialog(fragment.getActivity(), false);
        }
    }

    @Override
    public void onError(RestError error) {
        fragment.enableShowOffersButton();
        // Rolls back the local link before reporting the error, as the failed-status branch does.
        fragment.unlinkCard(item);
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }
}
