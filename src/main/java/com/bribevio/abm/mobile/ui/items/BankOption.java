/*
 * Holds a bank's name and selected flag with a list of card options. The list has no setter, so
 * callers add cards to the object that getCards returns.
 */
package com.bribevio.abm.mobile.ui.items;

import java.util.ArrayList;

public class BankOption {
    private String name;
    ArrayList<CardOption> cards = new ArrayList<>();
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public ArrayList<CardOption> getCards() {
        return cards;
    }

    @Override
    public String toString(){
        return "Bank Name: "+getName()+" Selected "+selected;
    }

}
