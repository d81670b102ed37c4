/*
 * Only logs the outcome of the re-login call made during registration, under
 * RegistrationActivity's tag; neither outcome changes any state.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

class RegistrationReloginCallback implements ResponseListener<User> {

    final RegistrationActivity activity;
    RegistrationReloginCallback(RegistrationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(RestError error) {
        // An empty or null message is written as the text null, so the log line stays complete
        // after the error code.
        String errMsg = TextUtils.isEmpty(error.getMessage()) ? "null" : error.getMessage();
        Logger.debug(RegistrationActivity.TAG, "error relogin api + error code :" + error.getCode() + ",error message" + errMsg);
    }

    @Override
    public void onSuccess(User response) {
        Logger.debug(RegistrationActivity.TAG, "relogin api success");
    }
}
