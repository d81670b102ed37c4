/*
 * Sends the id of the offer captured at bind time to the adapter listener's details callback when
 * the view is clicked.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class DetailsClickListener implements View.OnClickListener {
    final Offer offer;
    final OfferListAdapter adapter;

    DetailsClickListener(OfferListAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDetailsClicked(offer.getId());
    }
}
