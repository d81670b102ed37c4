package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * Passes the viewed offers list, or a RestError, to the listener. The manager field is kept but
 * unused.
 */
class ViewedOffersCallback extends BaseCallback<ArrayList<Offer>> {

    final ApiManager manager;
    final ResponseListener callback;

    ViewedOffersCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    /**
     * Hands over the list as given, so a null or empty list reaches the listener as is.
     */
    public void deliverOffers(ArrayList<Offer> offers, Response response) {
        callback.onSuccess(offers);
    }

    @Override
    public void success(ArrayList<Offer> offerArrayList, Response response) {
        deliverOffers(offerArrayList, response);
    }
}
