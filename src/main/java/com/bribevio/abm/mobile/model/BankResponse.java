/*
 * Response listing Bank entries together with an int preferredBank, which reads 0 until a value is
 * populated.
 */
package com.bribevio.abm.mobile.model;

import java.util.ArrayList;

public class BankResponse extends GenericResponse {
    private ArrayList<Bank> banks;
    private int preferredBank;

    public ArrayList<Bank> getBanks() {
        return banks;
    }

    public int getPreferredBank() {
        return preferredBank;
    }
}
