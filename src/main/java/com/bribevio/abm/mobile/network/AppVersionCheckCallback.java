/*
 * Adapts a Retrofit callback for an AppVersionCheck body to a ResponseListener: errors pass
 * straight through, and on success only the body is handed on.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.AppVersionCheck;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class AppVersionCheckCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    AppVersionCheckCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(AppVersionCheck appVersionCheck, Response response) {
        callback.onSuccess(appVersionCheck);
    }

    @Override
    public void success(Object o, Response response) {
        // A body of another type throws ClassCastException here before the listener is called.
        onSuccess((AppVersionCheck) o, response);
    }
}
