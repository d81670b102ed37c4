/*
 * Handles the result of FocusSdk.initialize started by FocusLocationManager. On a successful
 * status it checks that setup is fully OK and then requests a location prediction; otherwise it
 * logs an error. The setup check uses the manager's stored context, the same one initLocation
 * used.
 */
package com.bribevio.abm.mobile.manager;

import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IInitializeRequestListener;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.bribevio.abm.mobile.util.Logger;

class FocusInitListener extends IInitializeRequestListener {

    final FocusLocationManager manager;

    FocusInitListener(FocusLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializeCallback(StatusCodeObjectWrapper statusCodeObjectWrapper) {
        if (statusCodeObjectWrapper.getStatusCode().isSuccessful()) {
            try {
                // A successful init status alone is not enough; the prediction runs only when the
                // setup state is ALL_OK.
                if (FocusSdkState.ALL_OK.equals(FocusSdk.getSetupState(manager.context))) {
                    FocusSdk.getInstance().predictLocation();
                }
            } catch (FocusSdkInitializationException e) {
                e.printStackTrace();
            }
        } else {
            Logger.error(FocusLocationManager.TAG, "Focus SDK initialisation failed ");
        }
    }
}
