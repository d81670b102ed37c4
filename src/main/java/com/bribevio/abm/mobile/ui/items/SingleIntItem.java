/*
 * Holds one int value, 0 until set, and reports the fixed row type 1.
 */
package com.bribevio.abm.mobile.ui.items;

public class SingleIntItem implements RowType {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int getRowType() {
        return 1;
    }
}
