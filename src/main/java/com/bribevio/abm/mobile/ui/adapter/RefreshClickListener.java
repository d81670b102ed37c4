/*
 * A click asks the adapter's listener for more offers through onMoreOffers; the listener must
 * already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final OffersAdapter owner;

    RefreshClickListener(OffersAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onMoreOffers();
    }
}
