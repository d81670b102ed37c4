/*
 * Only logs the outcome of the re-login call made from QuickTourActivity; neither result changes
 * any state or shows anything.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

class QuickTourReloginCallback implements ResponseListener<User> {

    final QuickTourActivity activity;
    QuickTourReloginCallback(QuickTourActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(RestError error) {
        // An empty or null message is logged as the word null, so the log line always has text
        // after the error code.
        String errMsg = TextUtils.isEmpty(error.getMessage()) ? "null" : error.getMessage();
        Logger.debug(QuickTourActivity.TAG, "error relogin api + error code :" + error.getCode() + ",error message" + errMsg);
    }

    @Override
    public void onSuccess(User response) {
        Logger.debug(QuickTourActivity.TAG, "relogin api success");
    }
}
