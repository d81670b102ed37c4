/*
 * Passes checks of the favorite toggle on the first-offer panel to the fragment's
 * onSavingsChanged, with a fixed 0 first, then the new checked state and the offer's id.
 */
package com.bribevio.abm.mobile.ui;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.model.Offer;

class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {
    final HomeFragment fragment;
    final Offer offer;

    FavoriteToggleListener(HomeFragment homeFragment, Offer offer)

    {
        this.fragment = homeFragment;
        this.offer = offer;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        fragment.onSavingsChanged(0, checked, offer.getId());
    }
}
