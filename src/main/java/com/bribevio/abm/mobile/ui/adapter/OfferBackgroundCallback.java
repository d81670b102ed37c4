package com.bribevio.abm.mobile.ui.adapter;

import com.bribevio.abm.mobile.R;

/**
 * Callback for the exclusive-offer logo load: onSuccess() adds the white rounded stroke behind the logo,
 * onError() removes any background.
 */
class OfferBackgroundCallback implements com.squareup.picasso.Callback {
    final OffersAdapter owner;
    final OffersAdapter.ExclusiveOfferHolder holder;

    OfferBackgroundCallback(OffersAdapter owner, OffersAdapter.ExclusiveOfferHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.brandLogo.setBackgroundResource(R.drawable.rounded_stroke_white);
    }

    @Override
    public void onError() {
        // Resource id 0 clears the background, so no stroke shows around the logo.
        holder.brandLogo.setBackgroundResource(0);
    }
}
