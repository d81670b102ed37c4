/*
 * Comparator that places cards contained in the selected list before those that are not; the check
 * uses contains and so Card.equals. Pairs on the same side compare equal, so a stable sort keeps
 * their relative order.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.model.Card;

import java.util.ArrayList;
import java.util.Comparator;

class SelectedCardComparator implements Comparator {
    final OfferManager outer;
    final ArrayList selectedCards;

    SelectedCardComparator(OfferManager offerManager, ArrayList pSelectedCards) {
        super();
        outer = offerManager;
        selectedCards = pSelectedCards;
    }

    public int compareSelected(Card card1, Card card2) {
        return selectedCards.contains(card1) && !selectedCards.contains(card2) ? -1 : !selectedCards.contains(card1) && selectedCards.contains(card2) ? 1 : 0;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareSelected((Card) object1, (Card) object2);
    }
}
