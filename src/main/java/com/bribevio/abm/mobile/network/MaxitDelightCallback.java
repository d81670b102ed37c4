/*
 * Passes a MaxitDelight body, or a RestError, straight to one ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.MaxitDelight;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class MaxitDelightCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    MaxitDelightCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(MaxitDelight maxitDelight, Response response) {
        callback.onSuccess(maxitDelight);
    }

    @Override
    public void success(Object o, Response response) {
        // The cast selects the MaxitDelight overload of onSuccess, and any other body type fails
        // with ClassCastException before the listener runs.
        onSuccess((MaxitDelight) o, response);
    }
}
