/*
 * Completes the account fetch, and every path starts by dismissing the progress dialog. It then
 * delivers the accounts, shows an error dialog, or, on an invalid-session reason, starts a login.
 * That login's SessionResponseHandler reuses this listener's three fields to call loadAccounts
 * again.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;

import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

/**
 * Handles the account fetch started by AccountManager.loadAccounts, and holds what is needed to
 * retry after a new login.
 */
class AccountResponseListener implements ResponseListener<AccountResponse> {

    /**
     * Package-visible so SessionResponseHandler can repeat the fetch with the same manager,
     * context and callback.
     */
    final AccountManager accountManager;
    final Context context;
    final AccountManager.AccountsCallback callback;

    AccountResponseListener(final AccountManager accountManager, final Context context, final AccountManager.AccountsCallback accountsCallback) {
        this.accountManager = accountManager;
        this.context = context;
        this.callback = accountsCallback;
    }

    @Override
    public void onSuccess(AccountResponse response) {
        DialogUtils.dismissProgressDialog();

        // A null response, or one flagged as a server failure, goes to the generic error dialog;
        // the session check runs only on otherwise successful responses.
        if(response !=null && !response.isServerResponseFailure()) {
                // The reason is matched case-insensitively against a fixed text. On a match the
                // callback is not called here, only after the retried fetch succeeds.
                if (response != null && response.getReason() != null && response.getReason().equalsIgnoreCase("SessionId is not Valid")) {
                    LoginManager.getInstance().login(context, new SessionResponseHandler(this));
                } else {
                    ArrayList<Account> bankAccounts = response.getAccounts();
                    callback.onAccountsLoaded(bankAccounts);
                }
        }else{
            DialogUtils.showErrorDialog(context, false);
            Logger.debug(AccountManager.TAG, "response == null");
        }
    }

    @Override
    public void onError(RestError e) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(context, e, false);
    }
}
