package com.zennoza.android.sdk.common.internal.communications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Extend this class in order to implement specific BroadcastReceiver IntentService forwarding logic.
 */
public abstract class AbstractInternalBroadcastReceiver {

    /**
     * Receives the intent broadcasted and forwards it to the specified IntentService instead.
     *
     * @param context the context of the application.
     * @param intentSentToReceiver the intent delivered by the broadcast.
     * @param serviceSentReceiverTo the service to pass the intent to.
     */
    public abstract void onReceive(Context context, Intent intentSentToReceiver, Class<? extends IntentService> serviceSentReceiverTo);
}
