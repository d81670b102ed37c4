/*
 * Listener for the home-offers reload started by OfferUpdateService; both outcomes are only logged
 * under that service's tag, and the returned offers are not touched here.
 */
package com.bribevio.abm.mobile.service;

import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

class OfferUpdateCallback implements ResponseListener<HomeOffers> {

    final OfferUpdateService service;

    OfferUpdateCallback(OfferUpdateService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(HomeOffers homeOffers) {
        Logger.debug(OfferUpdateService.LOG_TAG, "success");
    }

    @Override
    public void onError(RestError restError) {
        Logger.debug(OfferUpdateService.LOG_TAG, "error");
    }
}
