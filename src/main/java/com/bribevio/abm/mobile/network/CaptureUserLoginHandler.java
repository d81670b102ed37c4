/*
 * Passes the outcome of a Retrofit call to a ResponseListener. success casts the body to User and
 * sends it through deliver to onSuccess, and onFailure passes the RestError to onError.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;

import retrofit.client.Response;

class CaptureUserLoginHandler extends BaseCallback
{
    final ApiManager apiClient;
    final ResponseListener callback;

    CaptureUserLoginHandler(ApiManager apiClient, ResponseListener callback)
    {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void onFailure(RestError error)
    {
        callback.onError(error);
    }

    public void deliver(User data, Response response)
    {
        callback.onSuccess(data);
    }

    @Override
    public void success(Object result, Response response)
    {
        // If the body is not a User, the cast throws ClassCastException before deliver runs.
        deliver((User) result, response);
    }
}
