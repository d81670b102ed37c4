/*
 * Row item of type 11 carrying two offers: the base offer inherited from OfferHolder and a
 * separate featured offer with its own accessors.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Offer;

public class ExclusiveOfferItem extends OfferHolder implements RowItem {
    private Offer featuredOffer;

    public Offer getFeaturedOffer() {
        return featuredOffer;
    }

    public void setFeaturedOffer(Offer featuredOffer) {
        this.featuredOffer = featuredOffer;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
