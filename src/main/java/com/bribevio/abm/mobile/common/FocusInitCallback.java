/*
 * Listener for the Focus SDK initialization result. On every callback it logs the SDK's setup
 * state for the application, then logs success at debug level or the status message at error
 * level.
 */
package com.bribevio.abm.mobile.common;

import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IInitializeRequestListener;
import com.bribevio.abm.mobile.util.Logger;

class FocusInitCallback extends IInitializeRequestListener {
    /**
     * The application passed to FocusSdk.getSetupState when the callback logs the setup state.
     */
    final ZipSaveApplication application;

    FocusInitCallback(ZipSaveApplication application) {
        this.application = application;
    }

    @Override
    public void onInitializeCallback(StatusCodeObjectWrapper statusCodeObjectWrapper) {
        // The setup state is logged before the status code is checked, so it appears for both
        // success and failure.
        Logger.debug(ZipSaveApplication.LOG_TAG, ""
                + FocusSdk.getSetupState(application).toString());

        if (statusCodeObjectWrapper.getStatusCode().isSuccessful()) {
            Logger.debug(ZipSaveApplication.LOG_TAG, "getFocus onInitializeCallback: success!!");
        } else {
            Logger.error(ZipSaveApplication.LOG_TAG, "getFocus failure : " + statusCodeObjectWrapper.getStatusCode().getMessage());
        }
    }
}
