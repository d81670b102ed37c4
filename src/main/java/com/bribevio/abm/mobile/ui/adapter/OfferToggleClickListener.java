/*
 * Asks the adapter's listener to toggle the favorite state of the bound offer, passing its id and
 * its active flag.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class OfferToggleClickListener implements View.OnClickListener {
    final OffersAdapter owner;
    final Offer offer;

    OfferToggleClickListener(OffersAdapter owner, Offer offer) {
        this.owner = owner;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null){
            // isActive() is read at click time, so the listener receives the state from before the
            // toggle.
            owner.listener.onToggleFavorite(offer.getId(), offer.isActive());
        }
    }
}
