/*
 * Delivers offer search results to OfferSearchFragment. A non-empty list becomes the fragment's
 * items; an empty or null list, or any error, reaches the host as onOffersUnavailable. Results
 * that arrive after the fragment has lost its activity are dropped.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class OfferSearchCallback implements ResponseListener<ArrayList<Offer>> {

    final OfferSearchFragment fragment;

    OfferSearchCallback(OfferSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError error) {
        // Every error, whatever its code, is reported as no offers while getActivity() is non-null.
        Logger.debug(OfferSearchFragment.TAG, "error: " + error);
        if (fragment.getActivity() != null) {
            // listener is assigned in onAttach, before the fragment has an activity.
            fragment.listener.onOffersUnavailable();
        }
    }

    @Override
    public void onSuccess(ArrayList<Offer> response) {
        Logger.debug(OfferSearchFragment.TAG, "success");
        if (fragment.getActivity() != null) {
            // Empty and null lists are treated alike, so the title item never appears without
            // offers.
            if ((response != null) && !response.isEmpty()) {
                Logger.debug(OfferSearchFragment.TAG, " response data - " + response.size());
                fragment.setItems(fragment.buildOfferItems(response));
            } else {
                fragment.listener.onOffersUnavailable();
            }
        }
    }
}
