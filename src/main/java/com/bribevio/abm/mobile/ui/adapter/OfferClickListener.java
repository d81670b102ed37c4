/*
 * Forwards an offer image click to the listener's offer-clicked callback; it reads the listener
 * unchecked and is attached only when one is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class OfferClickListener implements View.OnClickListener {
    final OfferListAdapter adapter;
    final Offer offer;

    OfferClickListener(OfferListAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onOfferClicked(offer);
    }
}
