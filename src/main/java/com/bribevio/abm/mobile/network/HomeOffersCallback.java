package com.bribevio.abm.mobile.network;

import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.model.RestError;

import retrofit.client.Response;

/**
 * Forwards the home offers result or a RestError to the listener unchanged. The manager reference
 * is held but not used.
 */
class HomeOffersCallback extends BaseCallback<HomeOffers> {

    final ApiManager manager;
    final ResponseListener callback;

    HomeOffersCallback(ApiManager manager, ResponseListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The Response is ignored and only the parsed model reaches the listener.
     */
    public void deliverHomeOffers(HomeOffers result, Response response) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    @Override
    public void success(HomeOffers homeOffers, Response response) {
        deliverHomeOffers(homeOffers, response);
    }
}
