package com.bribevio.abm.mobile.manager;

import static org.junit.Assert.assertEquals;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Offer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Offers per card: the user's cards (from the accounts reply) and the offers' cards are other objects. */
@RunWith(RobolectricTestRunner.class)
public class OfferManagerTest {

    private static Card card(int id) {
        Card card = new Card();
        card.setId(id);
        return card;
    }

    private static Offer offer(int id, Card... cards) {
        Offer offer = new Offer();
        offer.setId(id);
        offer.setCards(new ArrayList<>(Arrays.asList(cards)));
        return offer;
    }

    @Test
    public void groupsEachOfferUnderTheHeldCardsItNamesWithThatCardFirst() {
        Offer both = offer(1, card(3), card(7));
        Offer other = offer(2, card(3));
        OfferManager manager = OfferManager.getInstance();

        manager.indexOffersByCard(new ArrayList<>(List.of(card(7))), new ArrayList<>(List.of(both, other)));

        assertEquals(List.of(both), manager.getOffersForCard(card(7)));
        assertEquals(7, both.getCards().get(0).getId());
    }
}
