/*
 * Handles the server reply to a request for the user's accounts on the cards screen. Success turns
 * the accounts into cards and shows them. A null or failed response, or a transport error, shows
 * an error dialog that carries the retryFetch flag.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class MyCardsAccountsCallback implements ResponseListener<AccountResponse> {

  final MyCardsFragment fragment;
  /**
   * Passed unchanged to the error dialogs.
   */
  private final boolean retryFetch;

  MyCardsAccountsCallback(MyCardsFragment fragment, boolean retryFetch) {
    this.fragment = fragment;
    this.retryFetch = retryFetch;
  }

  public void onSuccess(AccountResponse accountsResponse) {
    // The progress dialog is dismissed on every path, before the activity check.
    DialogUtils.dismissProgressDialog();
    Logger.debug(MyCardsFragment.TAG, "accountResponse: " + accountsResponse);
    // If the fragment has left its activity, the reply is dropped without any dialog.
    if (fragment.getActivity() != null) {
      if (accountsResponse == null || accountsResponse.isServerResponseFailure()) {
        DialogUtils.showErrorDialog(fragment.getActivity(), retryFetch);
      } else {
        ArrayList<Account> arraylist = accountsResponse.getAccounts();
        if (arraylist != null) {
          fragment.cards = AccountManager.getInstance().collectCards(arraylist);
        } else {
          Logger.debug(MyCardsFragment.TAG, "fetchCardList, success, accounts == null");
        }
        Logger.debug(MyCardsFragment.TAG, (new StringBuilder()).append("Cards: ").append(fragment.cards).toString());
        fragment.showCards(fragment.getView());
      }
    }
  }

  public void onError(RestError restError) {
    // There is no activity check here, unlike in onSuccess.
    DialogUtils.dismissProgressDialog();
    DialogUtils.showErrorDialog(fragment.getActivity(), restError, retryFetch);
  }
}
