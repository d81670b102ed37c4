/*
 * Handles taps on the nearby row by passing them to the offers adapter's listener as a join-now
 * request; with no listener set, the tap does nothing.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final OffersAdapter.NearbyHolder holder;
    final OffersAdapter owner;

    SubmitClickListener(OffersAdapter.NearbyHolder holder, OffersAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onJoinNow();
        }
    }
}
