package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

/**
 * Relays the submit-review result or error to the listener. The stored manager is unused.
 */
class WriteReviewCallback extends BaseCallback<GenericResponse> {

    final ApiManager manager;
    final ResponseListener callback;

    WriteReviewCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The HTTP Response is discarded, and only the body model is forwarded.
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
