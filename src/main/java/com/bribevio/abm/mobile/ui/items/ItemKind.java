package com.bribevio.abm.mobile.ui.items;

/**
 * Contract for items that report an integer kind through getKind.
 */
public interface ItemKind {
    int getKind();
}
