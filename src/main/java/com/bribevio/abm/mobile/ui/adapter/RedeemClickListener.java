/*
 * Reports a redeem-button tap with the offer's title and id, and whether the button showed the
 * redeem label rather than the earn label.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class RedeemClickListener implements View.OnClickListener {
    final OfferListAdapter adapter;
    final String label;
    final Offer offer;

    RedeemClickListener(OfferListAdapter adapter, String label, Offer offer) {
        this.adapter = adapter;
        this.label = label;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        // Compares against the static label read when the adapter was built; a button showing the
        // earn text gives false.
        boolean redeemable = label.equals(OfferListAdapter.redeemLabel);
        adapter.listener.onRedeemClicked(offer.getOfferTitle(),
                offer.getId(), redeemable);
    }
}
