package com.bribevio.abm.mobile.ui.adapter;

import com.bribevio.abm.mobile.R;

/**
 * Same stroke handling as the exclusive-offer callback, but bound to a base holder's logo.
 */
class FooterBackgroundCallback implements com.a.b.l {
    final OffersAdapter owner;
    final OffersAdapter.BaseOfferHolder holder;

    FooterBackgroundCallback(OffersAdapter owner, OffersAdapter.BaseOfferHolder holder) {
        this.owner = owner;
        this.holder = holder;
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
