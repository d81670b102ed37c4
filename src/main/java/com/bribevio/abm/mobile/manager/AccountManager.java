/*
 * Groups helpers for a user's bank accounts. loadAccounts shows a progress dialog and starts the
 * account fetch. Its AccountResponseListener then either hands the list to the caller's
 * AccountsCallback or, on an invalid session, logs in again and repeats loadAccounts. The other
 * methods work on an account list the caller already holds: collectCards flattens the cards,
 * hasCards and hasConflictedCards test for any, and the two open methods pack the list into an
 * Intent for the next screen. The class holds no fields besides the shared instance and its log
 * tag.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.MyCardsActivity;
import com.bribevio.abm.mobile.ui.SelectCardTypeActivity;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

public class AccountManager {
    /**
     * Receives the account list once a fetch succeeds; the list is passed on unchecked from the
     * response.
     */
    public static interface AccountsCallback {
        void onAccountsLoaded(ArrayList<Account> accounts);
    }

    static final String TAG = AccountManager.class.getSimpleName();
    private static AccountManager instance;

    /**
     * Lazily creates the one shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Flattens every account's cards into one new list in account order, skipping null accounts
     * and null card lists with a debug log. Returns null, not an empty list, when bankAccounts is
     * null, and an empty list when it is empty. Example: accounts holding 2 cards, null, and 3
     * cards yield a list of 5.
     */
    public ArrayList<Card> collectCards(ArrayList<Account> bankAccounts) {
        if (bankAccounts != null) {
            ArrayList<Card> cards = new ArrayList<>();
            for (Account account : bankAccounts) {
                if (account != null && account.getCards() != null) {
                    cards.addAll(account.getCards());
                } else {
                    Logger.debug(TAG, "account or account.getCards() == null");
                }
            }
            return cards;
        } else {
            Logger.debug(TAG, "bankAccounts == null");
        }
        return null;
    }

    /**
     * Starts an asynchronous account fetch; the progress dialog shown here is dismissed by
     * AccountResponseListener on success or error. The listener keeps the context for its dialogs
     * and for the login retry.
     */
    public void loadAccounts(final Context context, final AccountsCallback accountsCallback) {
        DialogUtils.showProgressDialog(context, context.getResources().getString(R.string.fetching_user_accounts));
        ResponseListener<AccountResponse> responseResponseListener = new AccountResponseListener(this, context, accountsCallback);
        ApiManager.getInstance(context).getAllAccounts(false, responseResponseListener);
    }

    /**
     * The launch type is always added, but the accounts extra only when the list is non-null, so
     * the receiving activity must handle its absence.
     */
    public void openMyCards(final Context context, ArrayList<Account> aggregatedAccounts, MyCardsActivity.LaunchType launchType) {
        Intent myCardsIntent = new Intent(context, MyCardsActivity.class);
        myCardsIntent.putExtra("mycard_launch_type", launchType);
        if (aggregatedAccounts != null) {
            myCardsIntent.putParcelableArrayListExtra("my_card_accounts_list", aggregatedAccounts);
        }
        context.startActivity(myCardsIntent);
    }

    /**
     * Unlike openMyCards, this always puts the account list extra, even when the list is null.
     */
    public void openSelectCardType(final Context context, ArrayList<Account> aggregatedAccounts, SelectCardTypeActivity.CardTypeAction cardTypeAction) {
        Intent selectCardTypeIntent = new Intent(context, SelectCardTypeActivity.class);
        selectCardTypeIntent.putParcelableArrayListExtra("aggregated_account_list", aggregatedAccounts);
        selectCardTypeIntent.putExtra("selectcard_launch_type", cardTypeAction);
        context.startActivity(selectCardTypeIntent);
    }

    /**
     * Returns true as soon as any non-null account reports a non-empty conflicted-card list. Null
     * or empty input returns false and logs; a list with only null accounts returns false without
     * a log.
     */
    public boolean hasConflictedCards(ArrayList<Account> bankAccounts) {
        if (bankAccounts != null && !bankAccounts.isEmpty()) {
            for (Account a : bankAccounts) {
                if (a != null) {
                    ArrayList<Card> cards = a.getConflictedCards();
                    if (cards != null && !cards.isEmpty()) {
                        return true;
                    }
                }
            }
        } else {
            Logger.debug(TAG, "bankAccounts == null");
        }
        return false;
    }

    /**
     * Same scan as hasConflictedCards but over getCards. Example: accounts with cards [] and [c1]
     * give true at the second account.
     */
    public boolean hasCards(ArrayList<Account> bankAccounts) {
        if (bankAccounts != null && !bankAccounts.isEmpty()) {
            for (Account a : bankAccounts) {
                if (a != null) {
                    ArrayList<Card> cards = a.getCards();
                    if (cards != null && !cards.isEmpty()) {
                        return true;
                    }
                }
            }
        } else {
            Logger.debug(TAG, "bankAccounts == null");
        }
        return false;
    }
}
