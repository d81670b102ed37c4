/*
 * A click sends only the id of the bound offer to the adapter listener's onPositionChanged; the
 * listener must already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class OfferIdClickListener implements View.OnClickListener {
    final OffersAdapter owner;
    final Offer offer;

    OfferIdClickListener(OffersAdapter owner, Offer offer) {
        this.owner = owner;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onPositionChanged(offer.getId());
    }
}
