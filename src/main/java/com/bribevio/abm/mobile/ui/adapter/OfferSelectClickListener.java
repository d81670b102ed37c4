/*
 * A click passes the whole bound offer to the adapter listener's onOfferSelected; the adapter's
 * listener must already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class OfferSelectClickListener implements View.OnClickListener {
    final OffersAdapter owner;
    final Offer offer;

    OfferSelectClickListener(OffersAdapter owner, Offer offer) {
        this.owner = owner;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onOfferSelected(offer);
    }
}
