/*
 * OfferItem variant that reports row type 10. Its static fromOffers hides OfferItem.fromOffers, so
 * PromotedOfferItem.fromOffers builds promoted items while OfferItem.fromOffers still builds plain
 * ones.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;

public class PromotedOfferItem extends OfferItem implements RowItem {

    public static ArrayList<RowItem> fromOffers(ArrayList<Offer> offers) {

        int size;
        ArrayList<RowItem> items;

        // A null input yields an empty list rather than null.
        if (offers == null) {
            items = new ArrayList<RowItem>();

        } else {

            size = offers.size();
            items = new ArrayList<RowItem>(size);
            for (Offer offer : offers) {
                PromotedOfferItem offerItem = new PromotedOfferItem();
                offerItem.setOffer(offer);
                items.add(offerItem);
            }
        }
        return items;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
