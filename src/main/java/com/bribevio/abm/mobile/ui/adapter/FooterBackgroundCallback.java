/*
 * A Picasso callback for a logo load into a base offer holder: success puts a white rounded stroke
 * behind the logo, and failure clears its background.
 */
package com.bribevio.abm.mobile.ui.adapter;

import com.bribevio.abm.mobile.R;

class FooterBackgroundCallback implements com.squareup.picasso.Callback {
    final OffersAdapter owner;
    final OffersAdapter.BaseOfferHolder holder;

    FooterBackgroundCallback(OffersAdapter owner, OffersAdapter.BaseOfferHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.brandLogo.setBackgroundResource(R.drawable.rounded_stroke_white);
    }

    @Override
    public void onError() {
        // Resource id 0 removes any background that was set earlier.
        holder.brandLogo.setBackgroundResource(0);
    }
}
