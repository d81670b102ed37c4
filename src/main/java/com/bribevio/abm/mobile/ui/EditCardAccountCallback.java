/*
 * Handles the account-list reply that fills the edit card screen. Both callbacks dismiss the
 * progress dialog first. A valid reply passes the accounts and the stored view to
 * EditCardFragment.access$2500, then sets linkedAccountCount from EditCardFragment.access$1700. A
 * reply whose reason is the session message starts a new login with a SessionRetryCallback that
 * holds this object. That callback reads this object's fragment and view fields and, on success,
 * calls EditCardFragment.access$2100 with the same view. Null or failed replies and network errors
 * show an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.model.Account;
import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.manager.LoginManager;

import java.util.ArrayList;

class EditCardAccountCallback implements ResponseListener<AccountResponse> {
    final EditCardFragment fragment;

    final View view;

    EditCardAccountCallback(EditCardFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSuccess(AccountResponse response) {
        DialogUtils.dismissProgressDialog();
        // A null fragment.getActivity() means the screen is gone, so the reply is dropped without any
        // dialog.
        if (fragment.getActivity() != null) {
            if (response != null && !response.isServerResponseFailure()) {
                // The reason is matched ignoring case.
                if (response.getReason() != null && response.getReason().equalsIgnoreCase("SessionId is not Valid")) {
                    // Session expired: log in again
                    Logger.debug(fragment.TAG, "invalid session");
                    LoginManager.getInstance().login(fragment.getActivity(), new SessionRetryCallback(this));
                } else {
                    ArrayList<Account> accounts = response.getAccounts();
                    EditCardFragment.access$2500(fragment, accounts, view);
                    fragment.linkedAccountCount = EditCardFragment.access$1700(fragment, accounts);
                }
            } else {
                DialogUtils.showErrorDialog(fragment.getActivity(), true);
            }
        }
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        // The error message is logged before the dialog, even when the fragment has no activity.
        Logger.debug(fragment.TAG, error.getMessage());
        DialogUtils.showErrorDialog(fragment.getActivity(), error, true);
    }
}
