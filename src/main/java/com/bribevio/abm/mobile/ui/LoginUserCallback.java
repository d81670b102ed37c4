/*
 * Receives the user returned by a login. Errors go to the activity's login error display. Success
 * goes to its login handler, after Facebook state is cleared for one particular email.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.FacebookUtils;
import com.bribevio.abm.mobile.util.UserSession;

class LoginUserCallback implements ResponseListener<User> {
    final LoginActivity activity;
    final String email;

    LoginUserCallback(LoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onError(RestError error) {
        activity.showLoginError(error);
    }

    @Override
    public void onSuccess(User user) {
        // This account drops any Facebook session before continuing.
        if ((email != null) && (email.equalsIgnoreCase("myuniverse"))) {
            FacebookUtils.logout();
            UserSession.clearFacebookInfo(activity);
        }
        activity.handleLoginResponse(user);
    }
}
