/*
 * Describes one list row for activating an offer, carrying the offer id, mall name, title and
 * activation flag. As a ViewTypeProvider it reports a fixed view type that the adapter can use to
 * pick the row layout.
 */
package com.bribevio.abm.mobile.model;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class OfferTypeActivateButton implements ViewTypeProvider {
    private int offerId;
    private String mallName;
    private String offerTitle;
    private boolean isActivated;

    public String getMallName() {
        return mallName;
    }

    public int getOfferId() {
        return offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    /**
     * Every instance returns the constant 16, which differs from the 15 of OfferTypeShowMap.
     */
    @Override
    public int getViewType() {
        return 16;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setIsActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }
}
