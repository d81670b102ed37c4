/*
 * OfferItem variant that reports row type 9. fromFeaturedOffers wraps each Offer in a
 * FeaturedOfferItem through the inherited setOffer and keeps the input order.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;

public  class FeaturedOfferItem extends OfferItem {

    public static ArrayList<RowItem> fromFeaturedOffers(ArrayList<Offer> offers) {

        int size;
        ArrayList<RowItem> items;

        // A null list yields an empty list, not null.
        if (offers == null) {
            items = new ArrayList<RowItem>();
        } else {
            size = offers.size();
            items = new ArrayList<RowItem>(size);
            for (Offer offer : offers) {
                FeaturedOfferItem offerItem = new FeaturedOfferItem();
                offerItem.setOffer(offer);
                items.add(offerItem);
            }
        }


        return items;
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
