/*
 * A click passes the offer bound to the row to the adapter listener's onOfferActivate; the
 * listener must already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class OfferFavoriteClickListener implements View.OnClickListener {
    final OffersAdapter owner;
    final Offer offer;

    OfferFavoriteClickListener(OffersAdapter owner, Offer offer) {
        this.owner = owner;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onOfferActivate(offer);
    }
}
