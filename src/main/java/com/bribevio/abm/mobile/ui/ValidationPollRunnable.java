/*
 * Runnable that tells the validation activity to show its server-slow state when run.
 */
package com.bribevio.abm.mobile.ui;

class ValidationPollRunnable implements Runnable {

    final AddAccountValidationActivity activity;

    ValidationPollRunnable(AddAccountValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showServerSlow();
    }

}
