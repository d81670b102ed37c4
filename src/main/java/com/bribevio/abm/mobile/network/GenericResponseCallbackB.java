/*
 * Relays GenericResponse successes and RestError failures to one ResponseListener, dropping the
 * raw Response.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class GenericResponseCallbackB extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    GenericResponseCallbackB(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(GenericResponse genericResponse, Response response) {
        // Calling the listener's onSuccess also reaches onResponse when the listener overrides
        // only that, through the interface's default method.
        callback.onSuccess(genericResponse);
    }

    @Override
    public void success(Object o, Response response) {
        onSuccess((GenericResponse) o, response);
    }
}
