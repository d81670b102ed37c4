/*
 * Gson-mapped response holding a savings total, best and other swipe counts, the bill
 * transactions, and from and to strings for the period. It exposes them only through getters, so
 * the values come from deserialization.
 */
package com.bribevio.abm.mobile.ui.items;

import com.google.gson.annotations.SerializedName;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.ui.adapter.Countable;

import java.util.ArrayList;

public class SavingsSummary extends GenericResponse implements Countable{
    @SerializedName("savings")
    private int savings;

    @SerializedName("bestSwipes")
    private int bestSwipes;

    @SerializedName("otherSwipes")
    private int otherSwipes;

    @SerializedName("transactions")
    private ArrayList<BillTransaction> transactions;

    @SerializedName("transactionFrom")
    private String transactionFrom;

    @SerializedName("transactionTo")
    private String transactionTo;

    public String getTransactionTo() {
        return transactionTo;
    }

    public String getTransactionFrom() {
        return transactionFrom;
    }

    public int getBestSwipes() {
        return bestSwipes;
    }

    public int getOtherSwipes() {
        return otherSwipes;
    }

    public int getSavings() {
        return savings;
    }

    public ArrayList<BillTransaction> getTransactions() {
        return transactions;
    }

    @Override
    public int getCount() {
        // Returns zero however many transactions were received.
        return 0;
    }
}
