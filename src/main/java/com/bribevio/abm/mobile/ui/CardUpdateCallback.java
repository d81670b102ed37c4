/*
 * Handles the reply to submitting every stored SMS card account at once from
 * UnresolvedSmsCardsFragment.submitAccounts. Both paths first close the progress dialog that
 * method opened. A success status triggers refresh events, a new fetch of the unresolved cards and
 * a best-card refresh; anything else shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class CardUpdateCallback implements ResponseListener<GenericResponse> {
    private final UnresolvedSmsCardsFragment fragment;

    CardUpdateCallback(UnresolvedSmsCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GenericResponse data) {
        DialogUtils.dismissProgressDialog();
        // A null body or a non-"success" status shows the error dialog.
        if (data != null && "success".equalsIgnoreCase(data.getStatus())) {
            // Broadcast update card event
            NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_CARDS, null);
            NotificationCenter.getInstance().postNotification(AppEvent.DEEP_OFFER_REFRESH, null);
            // Passes the fragment's current view, which may be null, in which case the fetch
            // callback builds no rows.
            fragment.refreshCards(fragment.getView());
            fragment.refreshBestCardOffers();
        } else {
            DialogUtils.showErrorDialog(fragment.getActivity(), false);
        }
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
        // Besides the dialog, the error message is logged under the fragment's tag.
        Logger.debug(UnresolvedSmsCardsFragment.TAG, error.getMessage());
    }
}
