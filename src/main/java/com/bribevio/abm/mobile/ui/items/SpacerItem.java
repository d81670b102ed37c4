/*
 * Stateless item whose getKind always returns 4.
 */
package com.bribevio.abm.mobile.ui.items;

public class SpacerItem implements ItemKind{

    @Override
    public int getKind() {
        return 4;
    }
}
