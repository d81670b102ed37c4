/*
 * Handles taps on the spent-info row by passing them to the offers adapter's listener as a home
 * refresh; with no listener set, the tap does nothing.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final OffersAdapter.SpentInfoHolder holder;
    final OffersAdapter owner;

    ResetClickListener(OffersAdapter.SpentInfoHolder holder, OffersAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onHomeRefresh();
        }
    }
}
