package com.bribevio.abm.mobile.ui.widget;

import android.database.DataSetObserver;

/**
 * Lays the deck out again when its adapter's data change, keeping the scroll position; an
 * invalidated adapter starts the deck over.
 */
class AdapterDataObserver extends DataSetObserver {

    final CardsDeckView deck;

    AdapterDataObserver(CardsDeckView deck) {
        this.deck = deck;
    }

    @Override
    public void onChanged() {
        synchronized (deck) {
            deck.needsReset = true;
        }
        deck.invalidate();
        deck.requestLayout();
    }

    @Override
    public void onInvalidated() {
        deck.rebuild();
        deck.invalidate();
        deck.requestLayout();
    }
}
