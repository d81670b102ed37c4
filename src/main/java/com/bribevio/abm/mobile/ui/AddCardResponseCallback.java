/*
 * Handles the reply to an add-card request. On a usable reply it tells the host activity, shows
 * the added accounts, refreshes best-card offers and posts refresh events; a failed reply or an
 * error shows an error dialog. The progress dialog is dismissed first in every case.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class AddCardResponseCallback implements ResponseListener<AccountResponse> {

    final AddCardActivityFragment fragment;

    AddCardResponseCallback(AddCardActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AccountResponse accountResponse) {
        DialogUtils.dismissProgressDialog();
        Logger.debug(AddCardActivityFragment.TAG, "accountResponse: " + accountResponse);
        // With no attached activity nothing is shown or posted, and the reply is dropped.
        if (fragment.getActivity() != null) {
            if ((accountResponse != null) && !accountResponse.isServerResponseFailure()) {
                ArrayList accounts = accountResponse.getAccounts();
                Logger.debug(AddCardActivityFragment.TAG, "accounts: " + accounts);
                // Only an AddCardActivity host is told through onCardAdded; any other host still
                // gets the remaining steps.
                if (fragment.getActivity() != null && fragment.getActivity() instanceof AddCardActivity) {
                    AddCardActivity activity = (AddCardActivity) fragment.getActivity();
                    activity.onCardAdded();
                }

                fragment.showAddAccountSuccess(accounts);
                // Notifications are posted with a null payload, so listeners learn only which
                // event fired.
                NotificationCenter.getInstance().postNotification(AppEvent.DEEP_OFFER_REFRESH, null);

                fragment.refreshBestCardOffers();
                NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_CARDS, null);
                NotificationCenter.getInstance().postNotification(AppEvent.QUIT_MYCARDS_SCREEN, null);
                AnalyticsTracker.trackCardAdded(fragment.getActivity());
            } else {
                // A null reply and one flagged as a server failure both end here with a generic
                // error dialog.
                DialogUtils.showErrorDialog(fragment.getActivity(), false);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }

}
