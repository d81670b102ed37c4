/*
 * Handles the accounts response for TasteOfferActivityFragment. After the progress dialog is
 * dismissed, a usable response is flattened into one card list through AccountManager. That list
 * goes to setupTabs together with the cards given at construction. A null or failed response shows
 * an error dialog, and once the fragment has no activity nothing happens after the dismissal.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class TasteOfferAccountCallback implements ResponseListener<AccountResponse> {

    final TasteOfferActivityFragment fragment;
    /**
     * A raw ArrayList given at construction and passed unchanged as the second argument of
     * setupTabs. It is neither read nor checked here.
     */
    final ArrayList cards;

    TasteOfferAccountCallback(TasteOfferActivityFragment fragment, ArrayList cards) {
        this.fragment = fragment;
        this.cards = cards;
    }

    @Override
    public void onSuccess(AccountResponse accountResponse) {
        DialogUtils.dismissProgressDialog();
        Logger.debug(TasteOfferActivityFragment.TAG, "accountResponse: " + accountResponse);
        if (fragment.getActivity() != null) {
            // All three conditions must hold: the response is non-null, it is not a server
            // failure, and its accounts are non-null. An empty account list still passes.
            if (accountResponse != null && !accountResponse.isServerResponseFailure() && accountResponse.getAccounts() != null) {
                ArrayList<Account> accounts = accountResponse.getAccounts();
                Logger.debug(TasteOfferActivityFragment.TAG, "accounts: " + accounts);
                ArrayList<Card> mycardList = AccountManager.getInstance().collectCards(accounts);
                Logger.debug(TasteOfferActivityFragment.TAG, "Cards: " + mycardList);

                // The card names are only logged here; setupTabs receives the cards themselves.
                ArrayList<String> mycards = fragment.getCardNames(mycardList);
                Logger.debug(TasteOfferActivityFragment.TAG, "cardNames: " + mycards);

                fragment.setupTabs(mycardList, cards);
            } else {
                DialogUtils.showErrorDialog(fragment.getActivity(), true);
            }
        }
    }

    @Override
    public void onError(RestError apiError) {
        // The error path also dismisses the progress dialog before it shows the error.
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), apiError, true);
    }
}
