package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.HomeOffers;
import com.bribevio.abm.mobile.ui.items.ButtonItem;
import com.bribevio.abm.mobile.ui.items.RowItem;

import java.util.ArrayList;

/**
 * Replaces the fragment's item list with the fetched rows before computing savings, so the savings
 * row and first-offer lookup see the new list. A search row, which opens the search screen, heads it.
 */
class OffersLoadedCallback implements BaseFragment.OffersCallback {
    final HomeFragment fragment;
    final HomeOffers offers;

    OffersLoadedCallback(HomeFragment homeFragment, HomeOffers homeOffers)

    {
        this.fragment = homeFragment;
        this.offers = homeOffers;
    }

    @Override
    public void onOffers(ArrayList<RowItem> offerRowItems) {
        offerRowItems.add(0, new ButtonItem());
        fragment.offerItems = offerRowItems;
        fragment.updateItems(fragment.offerItems);
        fragment.updateSavings(offers);
    }
}
