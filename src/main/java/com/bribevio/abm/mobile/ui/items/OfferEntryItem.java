/*
 * Offer row that wraps a single Offer with item type 1.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;

public class OfferEntryItem implements OfferRow {


    private Offer offer;


    public  static ArrayList<OfferRow> fromOffers(ArrayList<Offer> offers) {
        ArrayList<OfferRow> offerItems;
        // A null list returns null, whereas OfferItem.fromOffers returns an empty list, so callers
        // here must check for null.
        if (offers == null) {
            offerItems = null;
        } else {
            int dataSize = offers.size();
            // Sized to the input and filled in the same order, one entry per offer, null offers
            // included.
            offerItems = new ArrayList<OfferRow>(dataSize);
            for (Offer offer : offers) {
                OfferEntryItem offerEntryItem = new OfferEntryItem();
                offerEntryItem.setOffer(offer);
                offerItems.add(offerEntryItem);
            }
        }
        return offerItems;
    }


    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
