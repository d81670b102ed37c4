/*
 * Row item of type 4 wrapping a single Offer, with a helper that wraps a whole list of offers.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;

public class OfferListItem extends OfferHolder implements RowItem {
    /**
     * Returns an empty list for null input. Otherwise it returns one item per offer in input
     * order, in a list sized up front to the input size, so three offers give three items.
     */
    public static ArrayList<RowItem> wrapOffers(ArrayList<Offer> offerArrayList) {
        ArrayList<RowItem> items;
        if (offerArrayList == null) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(offerArrayList.size());
            for (Offer offer : offerArrayList) {
                OfferListItem item = new OfferListItem();
                item.setOffer(offer);
                items.add(item);
            }
        }
        return items;
    }


    @Override
    public int getItemType() {
        return 4;
    }
}
