/*
 * Forwards a pick from a card drop-down list to ResolveSmsCardAdapter.onCardSelected. It passes
 * the clicked view, the Card that the list's own adapter holds at that position, and the
 * SmsCardAccountDetail this listener was built for.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final ResolveSmsCardAdapter parent;
    final SmsCardAccountDetail item;

    CardItemClickListener(ResolveSmsCardAdapter parent, SmsCardAccountDetail item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Card card = (Card) parent.getAdapter().getItem(position);
        this.parent.onCardSelected(view, card, item);
    }
}
