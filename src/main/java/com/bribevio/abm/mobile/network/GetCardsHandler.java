/*
 * Passes the outcome of a Retrofit call to a ResponseListener. success casts the body to
 * AccountResponse and sends it through deliver to onSuccess, and onFailure passes the RestError to
 * onError.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.AccountResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class GetCardsHandler extends BaseCallback
{
    final ApiManager apiClient;
    final ResponseListener callback;

    GetCardsHandler(ApiManager apiClient, ResponseListener callback)
    {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    public void deliver(AccountResponse data, Response response)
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
        // If the body is not an AccountResponse, the cast throws ClassCastException before deliver
        // runs.
        deliver((AccountResponse) result, response);
    }
}
