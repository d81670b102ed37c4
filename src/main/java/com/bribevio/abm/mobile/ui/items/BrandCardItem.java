/*
 * Row item pairing a Brand with a Card, each set through its own setter, and reporting item type
 * 18. Both stay null until set.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.Card;

public class BrandCardItem implements RowItem{
    private Brand brand;
    private Card card;

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public int getItemType() {
        return 18;
    }
}
