/*
 * Holds three int values, each 0 until set, and reports the fixed row type 3, whatever those
 * values are.
 */
package com.bribevio.abm.mobile.ui.items;

public class MultiValueItem implements RowType {

    private int first;
    private int second;
    private int third;

    public int getFirst() {
        return this.first;
    }

    public void setFirst(int value) {
        this.first = value;
    }

    @Override
    public int getRowType() {
        return 3;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
