/*
 * Passes a Retrofit call's list result to a ResponseListener. success casts the body to a raw
 * ArrayList and sends it through deliver to onSuccess, and onFailure passes the RestError to
 * onError.
 */
package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;

import java.util.ArrayList;

import retrofit.client.Response;

class NearbyOffersHandler extends BaseCallback
{
    final ApiManager apiClient;
    final ResponseListener callback;

    NearbyOffersHandler(ApiManager apiClient, ResponseListener callback)
    {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void onFailure(RestError error)
    {
        callback.onError(error);
    }

    public void deliver(ArrayList<Offer> data, Response response)
    {
        callback.onSuccess(data);
    }

    @Override
    public void success(Object result, Response response)
    {
        // The raw cast checks only that the body is an ArrayList. An element that is not an Offer
        // fails later, when a reader treats it as one.
        deliver((ArrayList) result, response);
    }
}
