/*
 * Keeps offers in memory and produces the filtered, sorted lists shown for cards. Three
 * independent maps hold them: offersById is filled by storeOffer, cachedOffers by cacheOffer, and
 * offersByCard by indexOffersByCard, which also reorders each offer's card list so the indexed
 * card comes first. getOffersForCard reads one card's group, or a round-robin merge of all groups,
 * capped at seven offers. applyFilter copies a list, narrows it by search text and then by
 * selected cards, and sorts it. The card filter and the indexing change the card order of the
 * shared Offer objects in place.
 */
package com.bribevio.abm.mobile.manager;

import android.text.TextUtils;

import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Filter;
import com.bribevio.abm.mobile.model.Offer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OfferManager {
    private static OfferManager instance;
    private Map<Card, ArrayList<Offer>> offersByCard = new HashMap<>();// local cache of offers grouped by card
    private Map<Integer, Offer> offersById = new HashMap<>();// local cache of offers by id
    private Map<Integer, Offer> cachedOffers = new HashMap<>();// separate local cache of offers by id

    private OfferManager() {
        super();
    }

    public static OfferManager getInstance() {
        if (instance == null) {
            instance = new OfferManager();
        }
        return instance;
    }

    public Offer getOfferById(int pOfferId) {
        synchronized (offersById) {
            return offersById.get(pOfferId);
        }
    }

    /**
     * Returns the input list itself when the search text is empty. Otherwise it returns a new list
     * of the offers SearchMatcher accepts, in their original order.
     */
    private ArrayList<Offer> filterBySearchText(String pSearchText, ArrayList<Offer> pOffers) {
        ArrayList<Offer> filteredOfferList = pOffers;
        if (!TextUtils.isEmpty(pSearchText)) {
            if (filteredOfferList == null) {
                filteredOfferList = null;
            } else {
                filteredOfferList = new ArrayList<>();
                SearchMatcher matcher = new SearchMatcher(pSearchText);
                for (Offer offer : pOffers) {
                    if (matcher.matches(offer)) {
                        filteredOfferList.add(offer);
                    }
                }
            }
        }
        return filteredOfferList;
    }

    /**
     * Keeps offers whose cards share at least one id with the selected cards, and drops offers
     * with null or empty card lists. A null or empty selection returns the input list itself.
     */
    private ArrayList<Offer> filterByCards(ArrayList<Card> pCards, ArrayList<Offer> pOffers) {
        ArrayList<Offer> filteredOfferList = pOffers;
        if (pCards != null) {
            if (!pCards.isEmpty()) {
                if (filteredOfferList == null) {
                    filteredOfferList = null;
                } else {
                    filteredOfferList = new ArrayList<>();
                    CardMatcher matcher = new CardMatcher(pCards);
                    ArrayList<Card> sortedCards;
                    for (Offer offer : pOffers) {
                        ArrayList<Card> cards = offer.getCards();
                        if (cards != null && !cards.isEmpty()) {
                            if (matcher.containsAnyCard(cards)) {
                                // Reorders the offer's card list so selected cards come first,
                                // which changes the Offer object seen by every list that holds it.
                                // The match above is by id, while SelectedCardComparator uses
                                // contains on the Card objects.
                                sortedCards = sortCardsBySelection(cards, pCards);
                                if (sortedCards != null) {
                                    offer.setCards(sortedCards);
                                }
                                filteredOfferList.add(offer);
                            }
                        }
                    }
                }
            }
        }
        return filteredOfferList;
    }

    /**
     * Sorts the given list in place and returns it; a null sort type leaves the order unchanged.
     * ENDINGSOON gives ascending validity, POPULAR descending view count, and RECENT or any other
     * value descending creation time.
     */
    private ArrayList<Offer> sortOffers(ArrayList<Offer> pOffers, Filter.SortType pSortType) {
        ArrayList<Offer> sortedOfferList = pOffers;
        if (sortedOfferList == null) {
            sortedOfferList = null;
        } else if (pSortType != null) {
            switch (pSortType) {
                case ENDINGSOON:
                    Collections.sort(sortedOfferList, new ValidityComparator());
                    break;
                case RECENT:
                    Collections.sort(sortedOfferList, new CreationTimeComparator());
                    break;
                case POPULAR:
                    Collections.sort(sortedOfferList, new ViewCountComparator());
                    break;
                default:
                    Collections.sort(sortedOfferList, new CreationTimeComparator());
                    break;
            }
        }
        return sortedOfferList;
    }

    /**
     * With a null filter, the caller's own list comes back unchanged.
     */
    public ArrayList<Offer> applyFilter(ArrayList<Offer> pOffers, Filter pFilter) {
        ArrayList<Offer> filteredOfferList = pOffers;
        if (pFilter != null) {
            if (filteredOfferList == null) {
                filteredOfferList = null;
            } else {
                // Copying first keeps the in-place sort and the filtering from changing the
                // caller's list; the Offer objects inside are still shared.
                filteredOfferList = new ArrayList(filteredOfferList);
                filteredOfferList = filterBySearchText(pFilter.getSearchText(), filteredOfferList);
                filteredOfferList = filterByCards(pFilter.getSelectedCards(), filteredOfferList);
                filteredOfferList = sortOffers(filteredOfferList, pFilter.getSortType());
            }
        }
        return filteredOfferList;
    }

    /**
     * Only offers reachable through offersByCard are updated; offersById and cachedOffers are not
     * searched. The break leaves only the current card's list, so the first match in every list is
     * set.
     */
    public void setFavorite(int pOfferId, boolean pIsFavorite) {
        if (offersByCard != null) {
            Collection<ArrayList<Offer>> offerLists = offersByCard.values();
            if (offerLists != null) {
                ArrayList<ArrayList<Offer>> offerList = new ArrayList<>(offerLists);
                for (ArrayList<Offer> offers : offerList) {
                    for (Offer offer : offers) {
                        if (pOfferId == offer.getId()) {
                            offer.setIsFavorite(pIsFavorite);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any offer already stored under the same id.
     */
    public void storeOffer(Offer pOffer) {
        if (pOffer != null) {
            synchronized (offersById) {
                offersById.put(pOffer.getId(), pOffer);
            }
        }
    }

    public void storeOffers(ArrayList<Offer> pOffers) {
        if (pOffers != null) {
            for (Offer offer : pOffers) {
                storeOffer(offer);
            }
        }
    }

    /**
     * For each card, collects the offers whose hasCard accepts it and appends them to that card's
     * group, adding to an existing group without checking for duplicates. An offer holding several
     * cards is re-sorted once per card, so its card list ends with the last processed of those
     * cards in front.
     */
    public void indexOffersByCard(ArrayList<Card> pCards, ArrayList<Offer> pOffers) {
        if (pCards != null && pOffers != null) {
            for (Card card : pCards) {
                ArrayList<Offer> groupOfOffers = new ArrayList<>();
                ArrayList<Card> sortedCards;
                for (Offer offer : pOffers) {
                    if (offer.hasCard(card)) {
                        sortedCards = sortCardsByCardId(offer.getCards(), card);
                        if (sortedCards != null) {
                            offer.setCards(sortedCards);
                        }
                        groupOfOffers.add(offer);
                    }
                }
                ArrayList<Offer> existingOffers = offersByCard.get(card);
                if (existingOffers != null) {
                    existingOffers.addAll(groupOfOffers);
                    offersByCard.put(card, existingOffers);
                } else {
                    offersByCard.put(card, groupOfOffers);
                }
            }
        }
    }

    /**
     * Moves the card with pCard's id to the front of the list in place and returns the same list;
     * null stays null. Example: cards with ids 3, 5, 9 sorted for id 9 become 9, 3, 5.
     */
    private ArrayList<Card> sortCardsByCardId(ArrayList<Card> pCards, Card pCard) {
        ArrayList<Card> sortedCards = pCards;
        if (pCards == null) {
            sortedCards = null;
        } else {
            Collections.sort(sortedCards, new CardIdComparator(this, pCard));
        }
        return sortedCards;
    }

    /**
     * Same in-place reordering, with every selected card moved ahead of the unselected ones.
     */
    private ArrayList<Card> sortCardsBySelection(ArrayList<Card> pCards, ArrayList<Card> pSelectedCards) {
        ArrayList<Card> sortedCards = pCards;
        if (pCards == null) {
            sortedCards = null;
        } else {
            Collections.sort(sortedCards, new SelectedCardComparator(this, pSelectedCards));
        }
        return sortedCards;
    }

    /**
     * A null card, or a card with id -1, selects the merge of all groups. Otherwise the card's own
     * group is used, and the map's list itself is returned when it holds at most seven offers.
     * Longer results are cut to a new list of the first seven.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Offer> getOffersForCard(Card pCard) {
        ArrayList<Offer> offerList;
        if (offersByCard == null) {
            offerList = null;
        } else {
            ArrayList<Offer> originalOfferList;
            if (pCard != null) {
                if (pCard.getId() == -1) {
                    originalOfferList = flattenOffers();
                } else {
                    originalOfferList = offersByCard.get(pCard);
                }
            } else {
                originalOfferList = flattenOffers();
            }
            offerList = originalOfferList;
            if (offerList != null && offerList.size() > 7) {
                offerList = new ArrayList<>(originalOfferList.subList(0, 7));
            }
        }
        return offerList;
    }

    // Merges the per-card lists round-robin, taking the offer at the same index from each list in turn.
    private ArrayList<Offer> flattenOffers() {
        // Example: groups [A, B, C] and [D] give A and D at index 0, then B at index 1, then C.
        // The group order follows the HashMap's values iteration, which is unspecified. An offer
        // already added from another group is skipped.
        ArrayList<Offer> flatOfferList;
        if (offersByCard == null) {
            flatOfferList = null;
        } else {
            flatOfferList = new ArrayList<>();
            // Works on a copy of the values, so removing exhausted groups leaves offersByCard
            // intact.
            ArrayList<ArrayList<Offer>> offerLists = new ArrayList<>(offersByCard.values());
            Iterator<ArrayList<Offer>> offerListIt = offerLists.iterator();
            int index = 0;
            while (offerListIt.hasNext()) {
                while (offerListIt.hasNext()) {
                    ArrayList<Offer> offers = offerListIt.next();
                    if (offers != null) {
                        if (index < offers.size()) {
                            if (!flatOfferList.contains(offers.get(index))) {
                                flatOfferList.add(offers.get(index));
                            }
                            continue;
                        }
                        // A group no longer than the current index is removed from the working
                        // copy; the outer loop ends once every group has been removed.
                        offerListIt.remove();
                    }
                }
                offerListIt = offerLists.iterator();
                index++;
            }
        }
        return flatOfferList;
    }

    /**
     * Reads cachedOffers, which is separate from offersById; an id stored only through storeOffer
     * returns null here.
     */
    public Offer getCachedOffer(int pOfferId) {
        Offer offer;
        if (cachedOffers == null) {
            offer = null;
        } else {
            synchronized (cachedOffers) {
                offer = cachedOffers.get(pOfferId);
            }
        }
        return offer;
    }

    private void cacheOffer(Offer pOffer) {
        if (pOffer != null) {
            synchronized (cachedOffers) {
                cachedOffers.put(pOffer.getId(), pOffer);
            }
        }
    }

    public void clearCachedOffers() {
        if (cachedOffers != null) {
            cachedOffers.clear();
        }
    }

    public void cacheOffers(ArrayList<Offer> pOffers) {
        if (pOffers != null) {
            for (Offer offer : pOffers) {
                cacheOffer(offer);
            }
        }
    }

    public void clearOffersByCard() {
        if (offersByCard != null) {
            offersByCard.clear();
        }
    }

    /**
     * Orders offers by ascending validity, so the offer with the smallest validity value comes
     * first.
     */
    private class ValidityComparator implements Comparator {
        public ValidityComparator() {
            super();
        }

        public int compareValidity(Offer offer1, Offer offer2) {
            return (offer1.getValidity() < offer2.getValidity()) ? -1 : (offer1.getValidity() > offer2.getValidity()) ? 1 : 0;
        }

        @Override
        public int compare(Object offer1, Object offer2) {
            return compareValidity((Offer) offer1, (Offer) offer2);
        }
    }

    /**
     * Orders offers by descending view count, most viewed first.
     */
    private class ViewCountComparator implements Comparator {
        public ViewCountComparator() {
            super();
        }

        public int compareViewCount(Offer offer1, Offer offer2) {
            return (offer1.getViewCount() > offer2.getViewCount()) ? -1 : (offer1.getViewCount() < offer2.getViewCount()) ? 1 : 0;
        }

        @Override
        public int compare(Object offer1, Object offer2) {
            return compareViewCount((Offer) offer1, (Offer) offer2);
        }
    }

    /**
     * Orders offers by descending creation time, newest first.
     */
    private class CreationTimeComparator implements Comparator {
        public CreationTimeComparator() {
            super();
        }

        public int compareCreationTime(Offer offer1, Offer offer2) {
            return (offer1.getCreationTime() > offer2.getCreationTime()) ? -1 : (offer1.getCreationTime() < offer2.getCreationTime()) ? 1 : 0;
        }

        @Override
        public int compare(Object offer1, Object offer2) {
            return compareCreationTime((Offer) offer1, (Offer) offer2);
        }
    }

    /**
     * Matches an offer whose title or any card name contains the query, ignoring case; an empty
     * query or a null offer always matches. Example: query "cash" matches title "Fuel Cashback"
     * without looking at the cards.
     */
    private class SearchMatcher {
        private final String query;

        private SearchMatcher(String pQuery) {
            super();
            query = pQuery;
        }

        public boolean matches(Offer pOffer) {
            boolean matches;
            if (!TextUtils.isEmpty(query)) {
                if (pOffer == null) {
                    matches = true;
                } else {
                    String offerTitle = pOffer.getOfferTitle();
                    matches = !TextUtils.isEmpty(offerTitle) && offerTitle.toLowerCase().contains(query.toLowerCase());
                    if (!matches) {
                        ArrayList<Card> cards = pOffer.getCards();
                        if (cards != null) {
                            for (Card card : cards) {
                                String cardName = card.getName();
                                if (!TextUtils.isEmpty(cardName)) {
                                    matches = cardName.toLowerCase().contains(query.toLowerCase());
                                    if (matches) {
                                        break;
                                    }
                                } else {
                                    // A card without a name counts as a miss, and the loop keeps
                                    // checking the remaining cards.
                                    matches = false;
                                }
                            }
                        } else {
                            matches = false;
                        }
                    }
                }
            } else {
                matches = true;
            }
            return matches;
        }
    }

    /**
     * containsAnyCard returns true as soon as a card in each list shares an id; a null list on
     * either side gives false.
     */
    private class CardMatcher {
        private final ArrayList<Card> cards;

        public CardMatcher(ArrayList<Card> pCards) {
            super();
            cards = pCards;
        }

        public boolean containsAnyCard(ArrayList<Card> pCards) {
            boolean using;
            if (cards != null && pCards != null) {
                using = false;
                for (Card card : cards) {
                    for (Card card1 : pCards) {
                        if (card.getId() == card1.getId()) {
                            using = true;
                            break;
                        }
                    }
                    if (using) {
                        break;
                    }
                }
            } else {
                using = false;
            }
            return using;
        }
    }
}
