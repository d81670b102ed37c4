/*
 * Passes the id of the Offer captured at bind time to the VoucherListAdapter listener when the
 * offer image is clicked; the adapter attaches this only in mode 0 with a listener set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Offer;

class VoucherOfferClickListener implements View.OnClickListener {
    final VoucherListAdapter adapter;
    final Offer offer;

    VoucherOfferClickListener(VoucherListAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onOfferClicked(offer.getId());
    }
}
