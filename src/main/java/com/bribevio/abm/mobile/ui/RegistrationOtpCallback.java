/*
 * Handles the reply to a registration request. Any reply goes to handleRegisterResponse with the
 * email given at construction, and the progress dialog is left as it is. A request error closes
 * the progress dialog and shows an error dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class RegistrationOtpCallback implements ResponseListener<GenericResponse> {
    final RegistrationActivity activity;
    final String email;
    RegistrationOtpCallback(RegistrationActivity activity, String email){
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        activity.handleRegisterResponse(response, email);
    }
    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, error, false);
    }
}
