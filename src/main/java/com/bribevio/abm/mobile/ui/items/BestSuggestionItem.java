package com.bribevio.abm.mobile.ui.items;

/**
 * The best card for a transaction paid with several cards: what it would have given back.
 */
public class BestSuggestionItem extends SavingsDetailsItem {

    /**
     * View type 3 of SavingsAdapter.
     */
    @Override
    public int getCount() {
        return 3;
    }
}
