package com.bribevio.abm.mobile.model;

import java.util.ArrayList;

/**
 * A bank of BankResponse.banks with the cards it issues. The bank spinners show it through
 * toString, so that gives the name.
 */
public class Bank {

    private int id;
    private String name;
    private ArrayList<Card> cards;

    public int getId() {
        return id;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    @Override
    public String toString() {
        return name;
    }
}
