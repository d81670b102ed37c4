package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

/**
 * Relays the user-existence check result or error to the listener. The stored manager is unused.
 */
class IsUserExistsCallback extends BaseCallback<GenericResponse> {

    final ApiManager manager;
    final ResponseListener callback;

    IsUserExistsCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The answer is carried inside the GenericResponse body, and the HTTP Response is discarded.
     */
    public void deliverResponse(GenericResponse result, Response response) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    @Override
    public void success(GenericResponse s, Response response) {
        deliverResponse(s, response);
    }
}
