/*
 * Delivers a CLCMResponse body or a RestError to the wrapped ResponseListener, keeping nothing
 * from the HTTP Response.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.CLCMResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class ClcmResponseCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    ClcmResponseCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(CLCMResponse clcmResponse, Response response) {
        callback.onSuccess(clcmResponse);
    }

    @Override
    public void success(Object o, Response response) {
        // Casting here means a body of another type raises ClassCastException before any listener
        // method runs.
        onSuccess((CLCMResponse) o, response);
    }
}
