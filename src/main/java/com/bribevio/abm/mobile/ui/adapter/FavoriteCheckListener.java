/*
 * Relays a favorite toggle's check change to the adapter listener with the row position, the new
 * checked state and the offer id, ignoring it when no listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.model.Offer;

class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OfferListAdapter adapter;
    /**
     * Fixed when the row is bound; it is not updated if the row later moves.
     */
    final int position;
    final Offer offer;

    FavoriteCheckListener(OfferListAdapter adapter, int position, Offer offer) {
        this.adapter = adapter;
        this.position = position;
        this.offer = offer;
    }

    @Override
    public void onCheckedChanged(
            final CompoundButton buttonView, final boolean isChecked) {
        if (adapter.listener != null) {
            adapter.listener.onFavoriteChanged(position, isChecked, offer.getId());
        }
    }
}
