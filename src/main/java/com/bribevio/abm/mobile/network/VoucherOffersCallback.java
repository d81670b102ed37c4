package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * Passes the voucher offers list, or a RestError, to the listener. The manager field is not read.
 */
class VoucherOffersCallback extends BaseCallback<ArrayList<Offer>> {

    final ApiManager manager;
    final ResponseListener callback;

    VoucherOffersCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    /**
     * The list is delivered unchanged, including when it is null or empty.
     */
    public void deliverOffers(ArrayList<Offer> offers, Response response) {
        callback.onSuccess(offers);
    }

    @Override
    public void success(ArrayList<Offer> offerArrayList, Response response) {
        deliverOffers(offerArrayList, response);
    }
}
