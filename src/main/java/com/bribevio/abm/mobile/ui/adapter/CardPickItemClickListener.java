/*
 * Handles a pick from a card drop-down inside ResolveCardAdapter. It reads the Card at the clicked
 * position from the list's adapter and hands only its id, with the clicked view and the bound
 * item, to onCardSelected.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class CardPickItemClickListener implements AdapterView.OnItemClickListener {
    final ResolveCardAdapter owner;
    final SmsCardAccountDetail item;

    CardPickItemClickListener(ResolveCardAdapter owner, SmsCardAccountDetail item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the drop-down's adapter to hold Card objects; any other element type
        // throws ClassCastException here.
        Card card = (Card) parent.getAdapter().getItem(position);
        int cardId = card.getId();
        owner.onCardSelected(view, cardId, item);
    }
}
