/*
 * UserProfile response extended with one voucher string.
 */
package com.bribevio.abm.mobile.model;

public class VoucherResponse extends UserProfile {
    private String voucher;

    public String getVoucher() {
        return voucher;
    }
}
