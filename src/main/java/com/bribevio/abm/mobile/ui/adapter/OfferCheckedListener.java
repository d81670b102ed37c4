/*
 * Reports a savings checkbox change to the adapter's listener, with the row position and offer id
 * captured at bind time and the new checked state.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.model.Offer;

class OfferCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final OffersAdapter owner;
    final int position;
    final Offer offer;

    OfferCheckedListener(OffersAdapter owner, int position, Offer offer) {
        this.owner = owner;
        this.position = position;
        this.offer = offer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A listener must be set on the adapter before the box can change.
        owner.listener.onSavingsChanged(position, isChecked, offer.getId());
    }
}
