/*
 * Listener for the reply to a request to enable background tracking. A successful status is only
 * logged at debug level, and any other status has its message written to the error log.
 */
package com.bribevio.abm.mobile.receiver;

import android.util.Log;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableBackgroundTrackingRequestListener;
import com.bribevio.abm.mobile.util.Logger;

class TrackingStartListener extends IEnableBackgroundTrackingRequestListener {
    final GpsStatusChangeReceiver receiver;

    TrackingStartListener(GpsStatusChangeReceiver gpsStatusChangeReceiver) {
        receiver = gpsStatusChangeReceiver;
    }

    @Override
    public void onEnableBackgroundTrackingCallback(StatusCodeObjectWrapper statusCodeObjectWrapper) {
        if (statusCodeObjectWrapper.getStatusCode().isSuccessful()) {
            Logger.debug("Location", "tracking started successfully");
            return;
        }
        String statusCode = statusCodeObjectWrapper.getStatusCode().getMessage();
        // Log.e uses the fixed text as its tag and the status message as the body.
        Log.e("Failed due to: ", statusCode);
    }
}
