/*
 * Receives the nearby offer list for NearbyOffersFragment and picks one of three displays: an
 * error dialog for a null list, section building through NearbyOffersSectionCallback for a
 * non-empty list, or a lone missing-offer item for an empty one.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

class NearbyOffersLoadCallback implements ResponseListener<ArrayList<Offer>> {
    final NearbyOffersFragment fragment;

    NearbyOffersLoadCallback(NearbyOffersFragment nearbyOffersFragment) {
        this.fragment = nearbyOffersFragment;
    }

    @Override
    public void onError(RestError error) {
        fragment.dismissDialog();
        fragment.showError(error);
    }

    @Override
    public void onResponse(ArrayList<Offer> offers) {
        fragment.dismissDialog();
        fragment.hideLocationProgress();
        // The dialogs are dismissed before this check, so they close even after the fragment has
        // lost its host activity.
        if (fragment.getHostActivity() == null) {
            return;
        }
        if (offers == null) {
            DialogUtils.showErrorDialog(fragment.getHostActivity(), false);
        } else if (offers.size() > 0) {
            fragment.clearOffers();
            fragment.updateDistances(offers);
            fragment.fetchOffersAsync(offers, new NearbyOffersSectionCallback(this));
        } else {
            // An empty result replaces fragment.offers with the list from openReportMissingOffer
            // and appends one missing-offer item to it.
            fragment.offers = fragment.openReportMissingOffer();
            fragment.offers.add(fragment.createMissingOfferItem());
            fragment.setItems(fragment.offers);
        }
    }
}
