/*
 * Row holding a Card and its position, with item type 12. Nothing in this class sets either field.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.ItemTypeProvider;

public class CardRow implements ItemTypeProvider {
    private Card card;
    private int position;

    public int getPosition() {
        return position;
    }

    public Card getCard() {
        return card;
    }


    @Override
    public int getItemType() {
        return 12;
    }
}
