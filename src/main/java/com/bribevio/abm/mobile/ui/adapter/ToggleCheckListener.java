/*
 * Reports a favourite toggle change as a row position, the FavouriteItem's id and the new checked
 * state. The position is the one passed in at construction, not one read from a holder when the
 * event fires.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.model.listitem.FavouriteItem;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OfferDetailAdapter owner;

    final int position;

    final FavouriteItem toggle;

    ToggleCheckListener(OfferDetailAdapter adapter, int position, FavouriteItem toggle) {
        owner = adapter;
        this.position = position;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        owner.listener.onFavouriteChanged(position, toggle.getId(), b);
    }

}
