/*
 * Sends a tap on the whole card to the listener's offer-clicked callback with the bound offer,
 * skipping it when no listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class MapClickListener implements View.OnClickListener {
    final OfferListAdapter adapter;
    final Offer offer;

    MapClickListener(OfferListAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onOfferClicked(offer);
        }
    }
}
