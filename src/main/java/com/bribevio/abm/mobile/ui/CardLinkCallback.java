/*
 * Handles the reply to a single-row link or delete request sent by
 * UnresolvedSmsCardsFragment.sendCardLink. A success status broadcasts card and offer refresh
 * events and shows the row's success message. A network error returns the row to its unmasked
 * state and shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.MessageHelper;

class CardLinkCallback implements ResponseListener<GenericResponse> {
    private final UnresolvedSmsCardsFragment fragment;
    private final String successMessage;
    private final SmsCardAccountDetail cardItem;

    CardLinkCallback(UnresolvedSmsCardsFragment fragment, String successMessage, SmsCardAccountDetail cardItem) {
        this.fragment = fragment;
        this.successMessage = successMessage;
        this.cardItem = cardItem;
    }

    @Override
    public void onSuccess(GenericResponse data) {
        // A null body or a non-"success" status leaves the row as it is, with no message.
        if (data != null && "success".equalsIgnoreCase(data.getStatus())) {
            // UnresolvedSmsCardsFragment observes UPDATE_CARDS and fetches its list again whenever
            // it has a view.
            NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_CARDS, null);
            AppPrefs.setBestCardCache(fragment.getActivity(), true);
            NotificationCenter.getInstance().postNotification(AppEvent.DEEP_OFFER_REFRESH, null);
            MessageHelper.showSnackbar(successMessage, fragment.getView());
        }
    }

    @Override
    public void onError(RestError error) {
        // No progress dialog is open for this request, so only the row is reset before the error
        // shows.
        fragment.clearCardLink(cardItem);
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }
}
