/*
 * Delivers a LocationResponse body or a RestError from a Retrofit request to the wrapped
 * ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.LocationResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class LocationResponseCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    LocationResponseCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(LocationResponse locationResponse, Response response) {
        callback.onSuccess(locationResponse);
    }

    @Override
    public void success(Object o, Response response) {
        // A body that is not a LocationResponse throws ClassCastException here, and a null body is
        // forwarded as null.
        onSuccess((LocationResponse) o, response);
    }
}
