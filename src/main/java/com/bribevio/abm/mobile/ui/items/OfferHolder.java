/*
 * Base class holding one Offer, shared by the offer row items that extend it.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Offer;

public class OfferHolder {
    private Offer offer;

    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }
}
