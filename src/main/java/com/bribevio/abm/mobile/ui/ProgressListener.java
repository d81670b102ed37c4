/*
 * Ignores the reported amount and asks the activity to reload its stored messages each time a
 * result arrives.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.sms.callback.AmountCallback;

class ProgressListener implements AmountCallback {

    final SmsProcessingScreenActivity activity;

    ProgressListener(SmsProcessingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Double message) {
        activity.loadStoredMessages();
    }
}
