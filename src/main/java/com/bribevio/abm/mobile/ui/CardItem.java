/*
 * Holds one card and a selection flag as a list row. The item type is a fixed value, the same for
 * every instance whatever its card or selection.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Card;

public class CardItem implements ItemTypeProvider {

    private Card card;
    private boolean selected;

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
