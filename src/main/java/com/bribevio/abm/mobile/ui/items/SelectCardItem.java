/*
 * Content item of type 2 wrapping one Card, which is null until setCard is called.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Card;

public class SelectCardItem implements ContentItem{
    private Card card;

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
