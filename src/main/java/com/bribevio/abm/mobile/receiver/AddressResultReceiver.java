package com.bribevio.abm.mobile.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;

/**
 * Receives the address that FetchAddressIntentService found and posts it as ADDRESS_RECEIVED.
 */
public class AddressResultReceiver extends ResultReceiver {

    public AddressResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        NotificationCenter.getInstance().postNotification(AppEvent.ADDRESS_RECEIVED, resultData);
    }
}
