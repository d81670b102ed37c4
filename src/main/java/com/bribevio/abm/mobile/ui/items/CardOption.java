/*
 * Pairs a Card with a selected flag for a selectable card list.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Card;

public class CardOption {
    private Card card;
    private boolean selected;


    public String getCardName() {
        // Returns an empty string while no card is set, so toString works before setCard is
        // called.
        return card != null ? card.getName() : "";
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Card getCard() {
        return card;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString(){
        return "Card Name: "+getCardName()+" Selected "+selected;
    }

}
