/*
 * A click submits the offer's title and id to the adapter listener as a search, together with an
 * activate flag.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class OfferTitleClickListener implements View.OnClickListener {
    final OffersAdapter owner;
    final String title;
    final Offer offer;

    OfferTitleClickListener(OffersAdapter owner, String title, Offer offer) {
        this.owner = owner;
        this.title = title;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        // The flag is true only when the title given at construction equals
        // OffersAdapter.redeemLabel exactly, case included; a null title throws.
        boolean activate = title.equals(OffersAdapter.redeemLabel);
        owner.listener.onSearchSubmitted(offer.getOfferTitle(), offer.getId(), activate);
    }
}
