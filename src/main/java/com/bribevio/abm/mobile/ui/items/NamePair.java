/*
 * Holder for two strings, first and second, each set and read on its own. Both start null.
 */
package com.bribevio.abm.mobile.ui.items;

public class NamePair {
    private String first, second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
