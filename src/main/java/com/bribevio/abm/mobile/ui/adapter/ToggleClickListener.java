/*
 * Sends the id of the FavouriteItem captured at construction to the offer detail adapter
 * listener's onRedeemClicked on each click, without a null check on the listener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.listitem.FavouriteItem;

class ToggleClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final FavouriteItem toggle;

    ToggleClickListener(OfferDetailAdapter adapter, FavouriteItem item) {
        owner = adapter;
        toggle = item;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onRedeemClicked(toggle.getId());
    }

}
