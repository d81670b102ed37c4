/*
 * Handles the server reply listing unresolved SMS card accounts. It stores the list on the
 * fragment and shows it, or closes the progress dialog and shows an error.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.view.View;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class UnresolvedSmsCardsCallback implements ResponseListener<SmsCardList> {
    private final UnresolvedSmsCardsFragment fragment;
    private final View view;

    UnresolvedSmsCardsCallback(UnresolvedSmsCardsFragment _fragment, View _view) {
        this.fragment = _fragment;
        this.view = _view;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }

    @Override
    public void onSuccess(SmsCardList data) {
        // Set on any reply that arrives, even one with a failed status, so the fragment does not
        // fetch again on becoming visible; a network error leaves it unset.
        this.fragment.hasFetched = true;
        String status = (data != null) ? data.getStatus() : null;
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
            this.fragment.smsCardAccounts = data.getSmsCardList();
            // The progress dialog stays open here; it is closed once the rows are built.
            fragment.showSmsCardList(view, data);

        } else {
            DialogUtils.dismissProgressDialog();
            DialogUtils.showErrorDialog(fragment.getActivity(), false);
        }
    }
}
