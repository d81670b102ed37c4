/*
 * Decides what the cards screen does once AccountManager returns the account list. If the accounts
 * hold conflicting cards, the user is sent to pick a card type; if they hold cards, the fragment
 * switches to the import state and builds cards from this list; otherwise the fragment fetches
 * accounts from the server again.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class AccountListCallback implements AccountManager.AccountsCallback {

  final boolean retryFetch;
  final MyCardsFragment fragment;

  AccountListCallback(MyCardsFragment fragment, boolean retryFetch) {
    this.fragment = fragment;
    this.retryFetch = retryFetch;
  }

  public void onAccountsLoaded(ArrayList<Account> arraylist) {
    // The callback can arrive after the fragment has left its activity, and every branch below
    // needs that activity.
    if (fragment.getActivity() == null) {
      return;
    }
    if (AccountManager.getInstance().hasConflictedCards(arraylist)) {
      AccountManager.getInstance().openSelectCardType(fragment.getActivity(), arraylist, SelectCardTypeActivity.CardTypeAction.IMPORT_ACCOUNTS);
    } else if (AccountManager.getInstance().hasCards(arraylist)) {
      // The launch type is changed before configureForLaunchType so that the import-state text and
      // buttons are the ones shown.
      fragment.launchType = MyCardsActivity.LaunchType.IMPORT_ACCOUNTS;
      fragment.configureForLaunchType(fragment.getView());
      fragment.fetchCards(arraylist);
    } else if (fragment.launchType == MyCardsActivity.LaunchType.REFRESH_ACCOUNT) {
      fragment.fetchAccounts(retryFetch);
      fragment.configureForLaunchType(fragment.getView());
    } else {
      Logger.debug(MyCardsFragment.TAG, "No cards in the account");
      fragment.fetchAccounts(retryFetch);
      fragment.configureForLaunchType(fragment.getView());
    }
  }
}
