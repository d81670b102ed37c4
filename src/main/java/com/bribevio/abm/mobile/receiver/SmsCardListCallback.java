/*
 * Handles the card-list response for SmsReceiver. On success it shows the card selection and then
 * requests the user profile, in that order. On error it does nothing, so neither step runs.
 */
package com.bribevio.abm.mobile.receiver;

import android.content.Context;

import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.network.ResponseListener;

class SmsCardListCallback implements ResponseListener<SmsCardList> {
    final SmsReceiver receiver;
    final Context context;

    SmsCardListCallback(SmsReceiver smsReceiver, Context context) {
        receiver = smsReceiver;
        this.context = context;
    }

    @Override
    public void onError(RestError restError) {
    }

    @Override
    public void onSuccess(SmsCardList smsCardList) {
        receiver.showCardSelection(smsCardList);
        receiver.fetchUserProfile(context);
    }
}
