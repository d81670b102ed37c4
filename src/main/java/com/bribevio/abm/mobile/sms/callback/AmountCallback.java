package com.bribevio.abm.mobile.sms.callback;

/**
 * Told when an SMS scan has stored the messages it found.
 */
public interface AmountCallback {
    void onResult(Double amount);
}
