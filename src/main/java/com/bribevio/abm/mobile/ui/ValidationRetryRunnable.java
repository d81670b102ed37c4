/*
 * Runnable that tells the validation activity to show its no-network state when run.
 */
package com.bribevio.abm.mobile.ui;

class ValidationRetryRunnable implements Runnable {

    final AddAccountValidationActivity activity;

    ValidationRetryRunnable(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showNoNetwork();
    }

}
