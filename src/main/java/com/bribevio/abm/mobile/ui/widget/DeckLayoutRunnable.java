package com.bribevio.abm.mobile.ui.widget;

/**
 * Lays the deck out on the next frame, while a fling still moves it.
 */
class DeckLayoutRunnable implements Runnable {

    final CardsDeckView deck;

    DeckLayoutRunnable(CardsDeckView deck) {
        this.deck = deck;
    }

    @Override
    public void run() {
        deck.requestLayout();
    }
}
