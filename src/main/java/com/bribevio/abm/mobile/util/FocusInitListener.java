/*
 * Callback passed to FocusSdk.initialize by DeviceHelper.initLocationTracking. When initialization
 * reports back, it checks the setup state again and starts tracking through
 * DeviceHelper.startLocationTracking only if that state is ALL_OK. The status argument itself is
 * not inspected.
 */
package com.bribevio.abm.mobile.util;

import android.content.Context;

import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IInitializeRequestListener;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;

/**
 * Begins location tracking once SDK initialisation calls back, if the setup state is all OK.
 */
final class FocusInitListener extends IInitializeRequestListener {
    /**
     * Kept for the setup-state check made inside the callback.
     */
    final Context context;

    FocusInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInitializeCallback(StatusCodeObjectWrapper arg0) {
        try {
            if (FocusSdkState.ALL_OK.equals(FocusSdk.getSetupState(context))) {
                DeviceHelper.startLocationTracking();
            }
        } catch (FocusSdkInitializationException e) {
            // The failure is only printed, so tracking is not started for this callback.
            e.printStackTrace();
        }
    }
}
