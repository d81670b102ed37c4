/*
 * List row that carries one establishment name and reports the constant view type 15.
 */
package com.bribevio.abm.mobile.model;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class OfferTypeShowMap implements ViewTypeProvider {
    private String offerEstablishment;

    /**
     * Returns the value set by setOfferEstablishment; there is no separate brand field.
     */
    public String getOfferBrand() {
        return offerEstablishment;
    }

    @Override
    public int getViewType() {
        return 15;
    }

    public void setOfferEstablishment(String offerEstablishment) {
        this.offerEstablishment = offerEstablishment;
    }
}
