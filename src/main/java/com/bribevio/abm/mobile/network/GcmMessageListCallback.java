/*
 * Passes a list of GCMMessage objects, or a RestError, through to a ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.GCMMessage;
import com.bribevio.abm.mobile.model.RestError;

import java.util.ArrayList;

import retrofit.client.Response;

class GcmMessageListCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    GcmMessageListCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(ArrayList<GCMMessage> gcmMessages, Response response) {
        callback.onSuccess(gcmMessages);
    }

    @Override
    public void success(Object o, Response response) {
        // The raw cast checks only that the body is an ArrayList. Its elements are not checked
        // until they are read as GCMMessage.
        onSuccess((ArrayList) o, response);
    }
}
