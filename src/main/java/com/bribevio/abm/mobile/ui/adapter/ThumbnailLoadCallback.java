package com.bribevio.abm.mobile.ui.adapter;

import com.squareup.picasso.Callback;
import com.bribevio.abm.mobile.R;

/**
 * Sets or clears the rounded stroke behind the brand logo depending on the image load result.
 */
class ThumbnailLoadCallback implements Callback {
    final OfferListAdapter adapter;
    final OfferListAdapter.CardOfferHolder holder;

    ThumbnailLoadCallback(OfferListAdapter adapter, OfferListAdapter.CardOfferHolder holder) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        holder.brandLogo.setBackgroundResource(R.drawable.rounded_stroke_white);
    }

    @Override
    public void onError() {
        holder.brandLogo.setBackgroundResource(0);
    }
}
