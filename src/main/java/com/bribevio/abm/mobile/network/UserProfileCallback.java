/*
 * Delivers a UserProfile body or a RestError from a Retrofit request to the wrapped
 * ResponseListener.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;

import retrofit.client.Response;

class UserProfileCallback extends BaseCallback {
    final ApiManager owner;
    final ResponseListener callback;

    UserProfileCallback(ApiManager owner, ResponseListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    public void onSuccess(UserProfile userProfile, Response response) {
        callback.onSuccess(userProfile);
    }

    @Override
    public void success(Object o, Response response) {
        // Any body other than a UserProfile throws ClassCastException here, before the listener is
        // reached; a null body is forwarded as null.
        onSuccess((UserProfile) o, response);
    }
}
