/*
 * Asks the offers adapter's listener to refresh the location on click. The listener is called
 * without a check, so it must already be set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class SearchHeaderListener implements View.OnClickListener {

    final OffersAdapter owner;

    SearchHeaderListener(OffersAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onLocationRefresh();

    }
}
