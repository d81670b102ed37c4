/*
 * Process-wide singleton receiver. When the device reports an available network, it starts the
 * given IntentService in SYNC operation mode. Without a network the event is dropped and nothing
 * is retried here. The instance is created lazily through the holder-class idiom.
 */
package com.zennoza.android.sdk.communications.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zennoza.android.sdk.common.internal.communications.AbstractInternalBroadcastReceiver;
import com.zennoza.android.sdk.common.internal.operations.AbstractServiceOperationModeFactory;
import com.zennoza.android.sdk.common.internal.utils.IntentUtils;
import com.zennoza.android.sdk.common.internal.utils.NetworkUtils;

public class SyncReceiver extends AbstractInternalBroadcastReceiver {

    private SyncReceiver() {
    }

    public static SyncReceiver getInstance() {
        return SingletonHolder.singletonInstance;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent, Class<? extends IntentService> serviceClass) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            IntentUtils.startServiceInOperationMode(context, serviceClass, AbstractServiceOperationModeFactory.OperationMode.SYNC);
        }
    }

    /**
     * The JVM loads this holder and builds the instance only on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final SyncReceiver singletonInstance = new SyncReceiver();
    }
}
