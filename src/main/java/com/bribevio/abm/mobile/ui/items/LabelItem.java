/*
 * Offer row carrying one label string, null until set, with item type 2.
 */
package com.bribevio.abm.mobile.ui.items;

public class LabelItem implements OfferRow {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
