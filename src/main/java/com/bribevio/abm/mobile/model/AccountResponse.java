/*
 * Response carrying a list of Account entries and a coupon string, alongside the code, reason and
 * status inherited from GenericResponse.
 */
package com.bribevio.abm.mobile.model;

import java.util.ArrayList;

public class AccountResponse extends GenericResponse {
    private static final String TAG = AccountResponse.class.getSimpleName();
    private ArrayList<Account> accounts;
    private String coupon;

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
    }
}
