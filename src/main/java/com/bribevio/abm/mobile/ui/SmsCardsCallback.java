/*
 * Handles the SMS card list response. On success it hands the list unchanged to the activity's
 * handleSmsCards, and on error it shows an error dialog. Unlike the other callbacks here, it
 * dismisses no progress dialog.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class SmsCardsCallback implements ResponseListener<SmsCardList> {

    final SmsProcessingScreenActivity activity;

    SmsCardsCallback(SmsProcessingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.showErrorDialog(activity, error, true);
    }

    @Override
    public void onSuccess(SmsCardList smsCardList) {
        activity.handleSmsCards(smsCardList);
    }
}
