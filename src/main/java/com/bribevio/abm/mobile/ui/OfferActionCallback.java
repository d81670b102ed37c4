/*
 * Handles the reply to a favourite change made from an OfferLaunch screen. On success the new
 * favourite flag is recorded in OfferManager under the code held in quantity, and the offer is
 * refreshed. A null reply, a server failure or a transport error each restore the toggle at
 * position and clear the share request.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.OfferManager;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class OfferActionCallback implements ResponseListener<GenericResponse> {
    final OfferLaunch fragment;
    /**
     * These are the values the request was made with, passed back to restoreFavouriteToggle when
     * the change fails.
     */
    final int position;
    final boolean isFavorite;
    final int quantity;

    OfferActionCallback(OfferLaunch baseOfferDetailActivity, int index, boolean favorite, int masterCode) {
        this.fragment = baseOfferDetailActivity;
        this.position = index;
        this.isFavorite = favorite;
        this.quantity = masterCode;
    }

    @Override
    public void onResponse(GenericResponse genericResponse) {
        if (genericResponse == null) {
            fragment.restoreFavouriteToggle(position, isFavorite, quantity);
            fragment.setShareRequested(false);
        } else if (genericResponse.isServerResponseFailure()) {
            fragment.restoreFavouriteToggle(position, isFavorite, quantity);
            fragment.setShareRequested(false);
        } else {
            Logger.verbose(OfferLaunch.TAG, genericResponse.toString());
            OfferManager.getInstance().setFavorite(quantity, isFavorite);
            fragment.refreshOffer();
        }
    }

    @Override
    public void onError(RestError restError) {
        Logger.verbose(OfferLaunch.TAG, restError.toString());
        fragment.restoreFavouriteToggle(position, isFavorite, quantity);
        fragment.setShareRequested(false);
        // Only transport errors show a dialog; failed replies in onResponse are rolled back
        // without one.
        DialogUtils.showErrorDialog(fragment, restError, false);
    }
}
