/*
 * Collects a card id, free-text comments and a brand name for a missing-offer report, with setters
 * only.
 */
package com.bribevio.abm.mobile.model;

public class ReportMissingOfferData {
    private int cardId;
    private String comments;
    private String brandName;

    public void setBrandName(String name) {
        brandName = name;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
