/*
 * Continues an account fetch after the re-login triggered by an invalid session. A user whose
 * status is "success" repeats loadAccounts with the original listener's manager, context and
 * callback, while a login error or any other status shows an error dialog.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.util.DialogUtils;

class SessionResponseHandler implements LoginManager.LoginCallback {

    final AccountResponseListener accountListener;

    SessionResponseHandler(final AccountResponseListener accountListener) {
        this.accountListener = accountListener;
    }

    @Override
    public void onError(RestError e) {
        DialogUtils.showErrorDialog(accountListener.context, null, false);
    }

    @Override
    public void onSuccess(User user) {
        // A null user does nothing, so the caller's callback is not called.
        if (user != null) {
            String status = user.getStatus();
            if (status != null && status.equalsIgnoreCase("success")) {
                //Need to retry fetching Accounts
                accountListener.accountManager.loadAccounts(accountListener.context, accountListener.callback);
            } else {
                // The dialog is dismissed only on this path; on the retry path loadAccounts shows
                // a new progress dialog.
                DialogUtils.dismissProgressDialog();
                DialogUtils.showErrorDialog(accountListener.context, null, false);
            }
        }
    }

}
