/*
 * Forwards a NotificationMessage result or a RestError from Retrofit to the wrapped
 * ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.NotificationMessage;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class NotificationMessageCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    NotificationMessageCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(NotificationMessage notificationMessage, Response response) {
        callback.onSuccess(notificationMessage);
    }

    @Override
    public void success(Object o, Response response) {
        // A body of another type throws ClassCastException here, before the listener is reached.
        onSuccess((NotificationMessage) o, response);
    }
}
