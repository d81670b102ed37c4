package com.bribevio.abm.mobile.ui.adapter;

import com.a.b.l;
import com.bribevio.abm.mobile.R;

/**
 * Sets or clears the rounded stroke behind the brand logo depending on the image load result.
 */
class ThumbnailLoadCallback implements l {
    final OfferListAdapter adapter;
    final OfferListAdapter.CardOfferHolder holder;

    ThumbnailLoadCallback(OfferListAdapter adapter, OfferListAdapter.CardOfferHolder holder) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void a() {
        holder.brandLogo.setBackgroundResource(R.drawable.rounded_stroke_white);
    }

    @Override
    public void b() {
        holder.brandLogo.setBackgroundResource(0);
    }
}
