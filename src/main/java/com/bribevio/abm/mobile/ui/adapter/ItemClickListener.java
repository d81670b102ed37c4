/*
 * On a click, passes the place name of the LocationSearchItem captured at construction to the
 * offer detail adapter listener's openBrandPage, and does nothing if no listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.listitem.LocationSearchItem;

class ItemClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final LocationSearchItem item;

    ItemClickListener(OfferDetailAdapter adapter, LocationSearchItem item) {
        owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.openBrandPage(item.getPlaceName());
        }
    }
}
