/*
 * Passes the outcome of a Retrofit call to a ResponseListener. success casts the body to
 * GenericResponse and sends it through deliver to onSuccess, and onFailure passes the RestError to
 * onError.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class ScreenViewAnalyticsHandler extends BaseCallback
{
    final ApiManager apiClient;
    final ResponseListener callback;

    ScreenViewAnalyticsHandler(ApiManager apiClient, ResponseListener callback)
    {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    public void deliver(GenericResponse data, Response response)
    {
        callback.onSuccess(data);
    }

    @Override
    public void onFailure(RestError error)
    {
        callback.onError(error);
    }

    @Override
    public void success(Object result, Response response)
    {
        // If the body is not a GenericResponse, the cast throws ClassCastException before deliver
        // runs.
        deliver((GenericResponse) result, response);
    }
}
