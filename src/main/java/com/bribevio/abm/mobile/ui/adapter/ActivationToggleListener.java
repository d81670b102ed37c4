/*
 * Reports a tap on a mall offer's image as an activation change, sending the offer id and the
 * offer's current active flag.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class ActivationToggleListener implements View.OnClickListener {
    final OfferListAdapter adapter;
    final Offer o;

    ActivationToggleListener(OfferListAdapter adapter, Offer o) {
        this.adapter = adapter;
        this.o = o;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap is ignored, which lets bindMallOffer attach this listener
        // unconditionally.
        if (adapter.listener != null) {
            adapter.listener.onActivationChanged(o.getId(), o.isActive());
        }
    }
}
