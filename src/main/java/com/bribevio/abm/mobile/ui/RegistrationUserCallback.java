/*
 * Handles the reply to the user registration call. An error is passed to the activity, then the
 * progress dialog closes and an error dialog appears. A success goes to handleRegisterUserSuccess
 * and schedules the SMS aggregation alarm. Both outcomes set registrationPending to true.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class RegistrationUserCallback implements ResponseListener<User> {

    final RegistrationActivity activity;
    RegistrationUserCallback(RegistrationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onError(RestError error) {
        activity.showRegistrationError(error);
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(activity, error, false);
        activity.registrationPending = true;
    }

    @Override
    public void onSuccess(User response) {
        activity.handleRegisterUserSuccess(response);
        activity.scheduleSmsAggregationAlarm();
        activity.registrationPending = true;
    }
}
