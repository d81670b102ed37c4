/*
 * Amount callback that ignores the amount it is given and asks SmsReceiver to sync the stored SMS
 * messages whenever a result arrives.
 */
package com.bribevio.abm.mobile.receiver;

import android.content.Context;

import com.bribevio.abm.mobile.sms.callback.AmountCallback;

class SmsValueCallback implements AmountCallback {
    final SmsReceiver receiver;
    final Context context;

    SmsValueCallback(SmsReceiver smsReceiver, Context context) {
        receiver = smsReceiver;
        this.context = context;
    }

    @Override
    public void onResult(Double amount) {
        receiver.syncStoredSms(context);
    }
}
