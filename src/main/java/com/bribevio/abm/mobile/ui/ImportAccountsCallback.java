/*
 * Decides where to go once the accounts have loaded. Conflicted cards open the card-type picker,
 * and other cards open the card list; both paths then close the login activity. With no cards, it
 * fetches the user profile instead.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

class ImportAccountsCallback implements AccountManager.AccountsCallback {
    final LoginActivity activity;

    ImportAccountsCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountsLoaded(ArrayList<Account> accounts) {
        // The conflict check runs before hasCards, so a list that matches both goes to the
        // card-type picker.
        if (AccountManager.getInstance().hasConflictedCards(accounts)) {
            AccountManager.getInstance().openSelectCardType(activity, accounts, SelectCardTypeActivity.CardTypeAction.IMPORT_ACCOUNTS);
            activity.finish();
        } else if (AccountManager.getInstance().hasCards(accounts)) {
            MyCardsActivity.LaunchType launchType;
            // A null from collectCards opens the card list in import mode, and any other result
            // opens it in add-account mode.
            if (AccountManager.getInstance().collectCards(accounts) == null) {
                launchType = MyCardsActivity.LaunchType.IMPORT_ACCOUNTS;
            } else launchType = MyCardsActivity.LaunchType.ADD_ACCOUNT;

            AccountManager.getInstance().openMyCards(activity, accounts, launchType);
            activity.finish();
        } else {
            // Progress is shown here because fetchUserProfile starts more work without showing it.
            DialogUtils.showProgressDialog(activity, activity.getString(R.string.loading));
            activity.fetchUserProfile();
        }
    }
}
