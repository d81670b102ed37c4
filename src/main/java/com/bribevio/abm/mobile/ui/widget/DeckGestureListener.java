package com.bribevio.abm.mobile.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scrolls and flings the deck, and reports a tap or long press on a card to the deck's listeners
 * with the card's adapter position.
 */
class DeckGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CardsDeckView deck;

    DeckGestureListener(CardsDeckView deck) {
        this.deck = deck;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return deck.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return deck.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (deck) {
            deck.nextY += (int) distanceY;
        }
        deck.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        int index = findCard(e);
        if (index >= 0) {
            int position = deck.topIndex + 1 + index;
            if (deck.onItemClickListener != null) {
                deck.onItemClickListener.onItemClick(deck, deck.getChildAt(index), position, deck.adapter.getItemId(position));
            }
            if (deck.onItemSelectedListener != null) {
                deck.onItemSelectedListener.onItemSelected(deck, deck.getChildAt(index), position, deck.adapter.getItemId(position));
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int index = findCard(e);
        if (index >= 0 && deck.onItemLongClickListener != null) {
            int position = deck.topIndex + 1 + index;
            deck.onItemLongClickListener.onItemLongClick(deck, deck.getChildAt(index), position, deck.adapter.getItemId(position));
        }
    }

    /**
     * The child under the touch; cards overlap, so the last one drawn (the lowest) wins.
     */
    private int findCard(MotionEvent e) {
        Rect rect = new Rect();
        for (int i = deck.getChildCount() - 1; i >= 0; i--) {
            View child = deck.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }
}
