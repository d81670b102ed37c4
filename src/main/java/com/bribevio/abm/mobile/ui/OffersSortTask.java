/*
 * Turns a raw offer list into grouped list items on a background thread and posts the result to
 * the UI thread. Each offer becomes an item according to its type code: 2 gives an
 * ExclusiveOfferItem, 1 or 4 gives an OfferListItem, 6 gives an OfferLoadingItem, and any other
 * code is dropped. A second pass walks the items by index and lets the owning fragment move each
 * one into the ordered map, which keeps insertion order.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.ui.items.ExclusiveOfferItem;
import com.bribevio.abm.mobile.ui.items.OfferListItem;
import com.bribevio.abm.mobile.ui.items.OfferLoadingItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

// running in background thread
class OffersSortTask implements Runnable {
    final BaseFragment owner;
    final ArrayList offers;
    final BaseFragment.OffersCallback listener;

    OffersSortTask(BaseFragment owner, ArrayList offers, BaseFragment.OffersCallback listener) {
        this.owner = owner;
        this.offers = offers;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList items = new ArrayList<>();
        LinkedHashMap finalItems = new LinkedHashMap<>();
        // A null or empty list still posts an empty map, so the listener gets a result either way
        // while the activity exists.
        if (offers != null && !offers.isEmpty()) {
            for (Offer offer : (ArrayList<Offer>)offers) {
                switch (offer.getOfferType()) {
                    case 2:
                        ExclusiveOfferItem item1 = new ExclusiveOfferItem();
                        item1.setFeaturedOffer(offer);
                        items.add(item1);
                        break;
                    case 1:
                    case 4:
                        OfferListItem item2 = new OfferListItem();
                        item2.setOffer(offer);
                        items.add(item2);
                        break;
                    case 6:
                        OfferLoadingItem item3 = new OfferLoadingItem();
                        item3.setOffer(offer);
                        items.add(item3);
                        break;
                }
            }

            int count = items.size();
            // The owner methods receive the whole item list and the current index, not just the
            // item itself.
            for (int i=0; i<count; i++) {
                if (items.get(i) != null) {
                    // OfferLoadingItem and ExclusiveOfferItem are checked before OfferListItem, which
                    // keeps subclass matches working if one extends another.
                    if (items.get(i) instanceof ExclusiveOfferItem) {
                        owner.addExclusiveOffer(items, finalItems, i);
                    }else if (items.get(i) instanceof OfferLoadingItem) {
                        owner.addMallOffer(items, finalItems, i);
                    }else if (items.get(i) instanceof OfferListItem) {
                        owner.groupByCampaign(items, finalItems, i);
                    }
                }
            }
        }

        // run on UI thread
        if(owner.getActivity() != null) {
            // Reached only while the fragment still has an activity; otherwise the result is
            // dropped and the listener is never called.
            owner.getActivity().runOnUiThread(new OffersUiUpdate(this, finalItems));
        }

    }
}
