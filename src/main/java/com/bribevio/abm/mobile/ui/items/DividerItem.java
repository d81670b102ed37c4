/*
 * Stateless item whose getKind always returns 5.
 */
package com.bribevio.abm.mobile.ui.items;

public class DividerItem implements ItemKind {
    @Override
    public int getKind() {
        return 5;
    }
}
