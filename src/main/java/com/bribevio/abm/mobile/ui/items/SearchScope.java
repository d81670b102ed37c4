/*
 * The three scopes a search can run over: keyword, category or card.
 */
package com.bribevio.abm.mobile.ui.items;

public enum SearchScope {
    KEYWORD,
    CATEGORY,
    CARD
}
