/*
 * Sends a click on a card row to the card list adapter's listener as the card's name, its id and
 * the row's position.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.items.CardRow;

/**
 * Listener for click on an item in card list adapter.
 */
class CardClickListener implements View.OnClickListener {

    /**
     * Holds the CardListAdapter, whose listener field receives the selection.
     */
    final CardListAdapter viewHolder;

    final Card card;

    final CardRow section;

    CardClickListener(CardListAdapter viewHolder, Card card, CardRow section) {
        this.viewHolder = viewHolder;
        this.card = card;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so it must be set before a row can be
        // clicked. The position comes from the CardRow given at construction.
        viewHolder.listener.onCardSelected(card.getName(), card.getId(),
                section.getPosition());
    }
}
