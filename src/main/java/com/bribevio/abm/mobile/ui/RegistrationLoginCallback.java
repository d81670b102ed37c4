/*
 * Handles the login reply during registration. Both outcomes first close the progress dialog. A
 * failure then goes to onProfileError, and a success goes to handleLoginResponse with the email
 * from the LoginData captured at construction.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.LoginData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class RegistrationLoginCallback implements ResponseListener<User> {

    final RegistrationActivity activity;
    final LoginData loginData;

    RegistrationLoginCallback(RegistrationActivity activity, LoginData loginData){
        this.activity = activity;
        this.loginData = loginData;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        activity.onProfileError(error);
    }

    @Override
    public void onSuccess(User user) {
        DialogUtils.dismissProgressDialog();
        activity.handleLoginResponse(user, loginData.getEmailId());
    }
}
