package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

/**
 * Reports the outcome of the token registration to the listener. The manager field is not read.
 */
class GcmTokenCallback extends BaseCallback<GenericResponse> {

    final ApiManager manager;
    final ResponseListener callback;

    GcmTokenCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Only the parsed GenericResponse is forwarded, and the HTTP Response is discarded.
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
