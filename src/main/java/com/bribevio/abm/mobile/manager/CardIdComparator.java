/*
 * Comparator that moves cards whose id equals the given card's id ahead of all others. Every other
 * pair compares equal, so Collections.sort, being stable, keeps their original relative order.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.model.Card;

import java.util.Comparator;

class CardIdComparator implements Comparator {
    final OfferManager outer;
    final Card card;

    CardIdComparator(OfferManager offerManager, Card pCard) {
        super();
        outer = offerManager;
        card = pCard;
    }

    public int compareCardId(Card card1, Card card2) {
        return card.getId() == card1.getId() && card.getId() != card2.getId() ? -1 : card.getId() != card1.getId() && card.getId() == card2.getId() ? 1 : 0;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareCardId((Card) object1, (Card) object2);
    }
}
