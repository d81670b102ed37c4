/*
 * Relays the NotificationCount body of a successful request, or its RestError, to a
 * ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.NotificationCount;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class NotificationCountCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    NotificationCountCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(NotificationCount notificationCount, Response response) {
        callback.onSuccess(notificationCount);
    }

    @Override
    public void success(Object o, Response response) {
        // The cast routes to the typed onSuccess, which drops the Response and calls the
        // listener's onSuccess, or its onResponse by default.
        onSuccess((NotificationCount) o, response);
    }
}
