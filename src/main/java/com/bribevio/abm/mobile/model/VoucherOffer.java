/*
 * Offer subtype whose getVoucher returns this class's own voucher field, not Offer's.
 */
package com.bribevio.abm.mobile.model;

public class VoucherOffer extends Offer {
    private String voucher;

    @Override
    public String getVoucher() {
        return voucher;
    }
}
