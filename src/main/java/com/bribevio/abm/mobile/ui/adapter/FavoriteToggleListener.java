/*
 * Passes a favorite toggle's new checked state, the bound row and the offer id to the adapter's
 * listener. It reads the listener without checking it, and bindOfferBase attaches it only when a
 * listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.model.Offer;

class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    final OfferListAdapter adapter;
    final int row;
    final Offer offer;

    FavoriteToggleListener(OfferListAdapter adapter, int row, Offer offer) {
        this.row = row;
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        adapter.listener.onFavoriteChanged(row, isChecked, offer.getId());
    }
}
