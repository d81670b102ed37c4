/*
 * Row item around an Offer, with setOffer inherited from OfferHolder, that reports row type 3.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;

public class OfferItem extends OfferHolder implements RowItem {

    public static ArrayList<RowItem> fromOffers(ArrayList<Offer> offers) {
        ArrayList<RowItem> items;
        // A null input gives an empty list, so callers can iterate the result directly.
        if (offers == null) {
            items = new ArrayList<RowItem>();

        } else {
            int size = offers.size();
            items = new ArrayList<RowItem>(size);
            for (Offer offer : offers) {
                OfferItem item = new OfferItem();
                item.setOffer(offer);
                items.add(item);
            }
        }

        return items;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
