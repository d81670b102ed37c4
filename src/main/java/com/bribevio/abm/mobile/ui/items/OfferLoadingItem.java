/*
 * Row item of type 12 that can carry an Offer through OfferHolder.
 */
package com.bribevio.abm.mobile.ui.items;

public class OfferLoadingItem extends OfferHolder implements RowItem {
    @Override
    public int getItemType() {
        return 12;
    }
}
