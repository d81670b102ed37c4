package com.bribevio.abm.mobile.ui;

import android.view.ViewTreeObserver;

/**
 * Shows the cards once the deck has been laid out, when its size is known; it then stops
 * listening.
 */
class CardsDeckLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MyCardsFragment fragment;

    CardsDeckLayoutListener(MyCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.cardsDeckView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.getView() != null) {
            fragment.showCards(fragment.getView());
        }
    }
}
