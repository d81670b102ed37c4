/*
 * A click asks the adapter's listener to show all cards through onSeeAllCards; the listener must
 * already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class ShowAllClickListener implements View.OnClickListener {
    final OffersAdapter owner;

    ShowAllClickListener(OffersAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSeeAllCards();
    }
}
