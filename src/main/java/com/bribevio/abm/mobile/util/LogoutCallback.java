/*
 * Handles the reply to the logout API call made by UserSession.checkSessionOrLogout. Success and
 * error alike dismiss the progress dialog and then clear the local session, open the login screen
 * and finish the activity, so the outcome is the same whatever the server answers.
 */
package com.bribevio.abm.mobile.util;

import android.content.Context;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ResponseListener;

final class LogoutCallback implements ResponseListener<User> {
    final Context context;

    LogoutCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        UserSession.logoutAndFinish(context);
    }

    @Override
    public void onSuccess(User response) {
        DialogUtils.dismissProgressDialog();
        UserSession.logoutAndFinish(context);
    }
}
