/*
 * Receives the server's reply to a Facebook request made for the given user. In both cases it
 * first closes the progress dialog. A success goes, with the user, to the activity's Facebook
 * register handler, and an error goes to its login error display.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.FBUser;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class FacebookLoginResponseCallback implements ResponseListener<GenericResponse> {
    final LoginActivity activity;
    final FBUser user;

    FacebookLoginResponseCallback(LoginActivity activity, FBUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(GenericResponse result) {
        DialogUtils.dismissProgressDialog();
        activity.handleFbRegisterResponse(user, result);
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        activity.showLoginError(error);
    }
}
