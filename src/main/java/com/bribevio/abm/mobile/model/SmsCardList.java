/*
 * Wraps the accounts array of a response as a list of SmsCardAccount. getUnresolvedCards filters
 * that list into a fresh one and leaves the stored list unchanged.
 */
package com.bribevio.abm.mobile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SmsCardList extends GenericResponse {
    @SerializedName("accounts")
    private ArrayList<SmsCardAccount> smsCardList;

    public ArrayList<SmsCardAccount> getSmsCardList() {
        return smsCardList;
    }

    public void setSmsCardList(ArrayList<SmsCardAccount> smsCardList) {
        this.smsCardList = smsCardList;
    }

    /** The cards of the list that the user has not yet said which bank card they are (resolvedCardId 0). */
    public ArrayList<SmsCardAccount> getUnresolvedCards() {
        // A new list on each call, so adding to or removing from the result does not alter
        // smsCardList.
        ArrayList<SmsCardAccount> unresolved = new ArrayList<>();
        // A null list gives an empty result rather than null. Example: cards with resolvedCardId
        // 0, 12 and 0 yield the first and the third.
        if (smsCardList != null) {
            for (SmsCardAccount card : smsCardList) {
                if (card.getResolvedCardId() == 0) {
                    unresolved.add(card);
                }
            }
        }
        return unresolved;
    }

    @Override
    public String toString() {
        return "SmsCardList{" +
                "smsCardList=" + smsCardList +
                '}';
    }
}
