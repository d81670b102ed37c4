/*
 * Passes a User body or a RestError through to the wrapped ResponseListener, dropping the raw
 * Response.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;

import retrofit.client.Response;

class UserCallbackA extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    UserCallbackA(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(User user, Response response) {
        callback.onSuccess(user);
    }

    @Override
    public void success(Object o, Response response) {
        // A body that is not a User fails the cast with ClassCastException, and a null body is
        // forwarded as null.
        onSuccess((User) o, response);
    }
}
