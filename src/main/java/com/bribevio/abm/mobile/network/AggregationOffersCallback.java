package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * Passes the aggregation offers list, or a RestError, to the listener. The manager field is kept
 * but never read.
 */
class AggregationOffersCallback extends BaseCallback<ArrayList<Offer>> {

    final ApiManager manager;
    final ResponseListener callback;

    AggregationOffersCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    /**
     * The list reaches the listener as received, and a null or empty list is not treated
     * specially.
     */
    public void deliverOffers(ArrayList<Offer> offers, Response response) {
        callback.onSuccess(offers);
    }

    @Override
    public void success(ArrayList<Offer> offerArrayList, Response response) {
        deliverOffers(offerArrayList, response);
    }
}
