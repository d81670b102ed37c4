/*
 * Holds a settable count, while getKind always returns 1, whatever that count is.
 */
package com.bribevio.abm.mobile.ui.items;

public class CountItem implements ItemKind {

    private int count;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getKind() {
        return 1;
    }
}
