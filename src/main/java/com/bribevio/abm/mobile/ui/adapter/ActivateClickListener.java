/*
 * Forwards a click on the activate button to the adapter's listener, passing the whole offer
 * captured when the row was bound.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class ActivateClickListener implements View.OnClickListener {
    final OfferListAdapter adapter;
    final Offer offer;

    ActivateClickListener(OfferListAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onActivateClicked(offer);
    }
}
