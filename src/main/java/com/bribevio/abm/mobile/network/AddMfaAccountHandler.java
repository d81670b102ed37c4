/*
 * Passes the outcome of a Retrofit call to a ResponseListener. success casts the body to
 * AddAccountResponse and sends it through deliver to onSuccess, and onFailure passes the RestError
 * to onError.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.AddAccountResponse;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

class AddMfaAccountHandler extends BaseCallback
{
    final ApiManager apiClient;
    final ResponseListener callback;

    AddMfaAccountHandler(ApiManager apiClient, ResponseListener callback)
    {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    public void deliver(AddAccountResponse data, Response response)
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
        // If the body is not an AddAccountResponse, the cast throws ClassCastException before
        // deliver runs.
        deliver((AddAccountResponse) result, response);
    }
}
