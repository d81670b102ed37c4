/*
 * Finishes the nearby list once its row items are built: they are appended to fragment.offers, a
 * ToggleItem goes first and a missing-offer item last, and the whole list is pushed with
 * updateItems.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.ui.items.RowItem;
import com.bribevio.abm.mobile.ui.items.ToggleItem;

import java.util.ArrayList;

class NearbyOffersSectionCallback implements BaseFragment.OffersCallback {
    final NearbyOffersLoadCallback parent;

    NearbyOffersSectionCallback(NearbyOffersLoadCallback nearbyOffersLoadCallback) {
        parent = nearbyOffersLoadCallback;
    }

    @Override
    public void onOffers(ArrayList<RowItem> rowItems) {
        parent.fragment.offers.addAll(rowItems);
        // The ToggleItem is created once and reused on later loads.
        if (parent.fragment.emptyItem == null) {
            parent.fragment.emptyItem = new ToggleItem();
        }
        parent.fragment.offers.add(0, parent.fragment.emptyItem);
        parent.fragment.offers.add(parent.fragment.offers.size(), parent.fragment.createMissingOfferItem());
        parent.fragment.updateItems(parent.fragment.offers);
    }
}
