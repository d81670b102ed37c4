/*
 * Forwards a tap on the distance label to the listener's distance callback with the bound offer,
 * doing nothing when no listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class DistanceClickListener implements View.OnClickListener {
    final OfferListAdapter adapter;
    final Offer offer;

    DistanceClickListener(OfferListAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDistanceClicked(offer);
        }
    }
}
