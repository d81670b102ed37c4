package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

/**
 * Relays the result of saving a favourite, success or RestError, to the listener. The manager is
 * not used.
 */
class SaveFavouriteCallback extends BaseCallback<GenericResponse> {

    final ApiManager manager;
    final ResponseListener callback;

    SaveFavouriteCallback(ApiManager manager, ResponseListener callback) {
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
