/*
 * Handles the reply to an accounts request made from ReportMissingOfferActivity. Either way the
 * progress dialog is closed first. A usable reply has its account list turned into cards by
 * AccountManager, and the activity is then given those cards. Any other reply, or a transport
 * error, shows an error dialog on the activity instead.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class AccountsResponseCallback implements ResponseListener<AccountResponse> {
  final ReportMissingOfferActivity activity;

  AccountsResponseCallback(ReportMissingOfferActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(AccountResponse accountResponse) {
    DialogUtils.dismissProgressDialog();
    Logger.debug(ReportMissingOfferActivity.TAG, "accountResponse: " + accountResponse);

    // Three things count as failure and lead to the error dialog: a null reply, a reply flagged as
    // a server failure, or a reply with no account list.
    if (accountResponse != null && !accountResponse.isServerResponseFailure()
        && accountResponse.getAccounts() != null) {
      // The raw list is handed to AccountManager, which extracts the cards.
      ArrayList accounts = accountResponse.getAccounts();

      Logger.debug(ReportMissingOfferActivity.TAG, "accounts: " + accounts);
      AccountManager accountManager2 = AccountManager.getInstance();
      // The singleton AccountManager builds the card list from the raw accounts.
      ArrayList<Card> cards = accountManager2.collectCards(accounts);
      Logger.debug(ReportMissingOfferActivity.TAG, "Cards: " + cards);

      // The activity gets the cards only after the progress dialog is gone.
      activity.loadCards(cards);
    } else {
      // The final argument is also true on the RestError path in onError.
      DialogUtils.showErrorDialog(activity, true);
    }
  }

  /**
   * A transport or REST failure also clears the progress dialog before the error is shown.
   */
  @Override public void onError(RestError error) {
    DialogUtils.dismissProgressDialog();
    DialogUtils.showErrorDialog(activity, error, true);
  }
}
