/*
 * Forwards the nearby-offers result and errors unchanged to the listener given to loadOffers. No
 * dialog is closed here, so the listener must dismiss any that loadOffers showed.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

import java.util.ArrayList;

class OffersCallbackWrapper implements ResponseListener<ArrayList<Offer>> {
    final BaseFragment fragment;
    final ResponseListener callback;

    OffersCallbackWrapper(BaseFragment this0, ResponseListener callbackCtx) {
        this.fragment = this0;
        this.callback = callbackCtx;
    }

    @Override
    public void onError(RestError error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(ArrayList<Offer> response) {
        callback.onSuccess(response);
    }
}
