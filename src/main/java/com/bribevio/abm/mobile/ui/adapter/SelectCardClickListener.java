/*
 * Hands the bound Card to the adapter's listener on tap, reading the listener at click time. The
 * adapter creates this listener only when a listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Card;

class SelectCardClickListener implements View.OnClickListener {
    final SelectCardAdapter adapter;
    final Card card;

    SelectCardClickListener(SelectCardAdapter selectCardAdapter, Card card) {
        this.adapter = selectCardAdapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCardClick(card);
    }
}
