/*
 * Handles the reply to a request made with an email, closing the progress dialog in both cases. A
 * success goes to the activity's register handler with that email. An error ends the Facebook
 * session and shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.FacebookUtils;

class LoginResponseCallback implements ResponseListener<GenericResponse> {
    final LoginActivity activity;
    final String email;

    LoginResponseCallback(LoginActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(GenericResponse result) {
        DialogUtils.dismissProgressDialog();
        activity.handleRegisterResponse(result, email);
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        FacebookUtils.logout();
        DialogUtils.showErrorDialog(activity, error, false);
    }
}
