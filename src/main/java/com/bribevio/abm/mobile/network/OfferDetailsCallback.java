package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

/**
 * Forwards a single offer, or the error, to the listener. The stored manager is not used.
 */
class OfferDetailsCallback extends BaseCallback<Offer> {

    final ApiManager manager;
    final ResponseListener callback;

    OfferDetailsCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The raw Response is dropped and the listener sees only the Offer.
     */
    public void deliverOffer(Offer result, Response response) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    @Override
    public void success(Offer offer, Response response) {
        deliverOffer(offer, response);
    }
}
