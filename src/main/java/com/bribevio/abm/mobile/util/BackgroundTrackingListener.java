/*
 * Receives the reply to the background tracking request made in
 * DeviceHelper.startLocationTracking. It only logs that tracking was enabled, without looking at
 * the status passed in.
 */
package com.bribevio.abm.mobile.util;

import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableBackgroundTrackingRequestListener;

final class BackgroundTrackingListener extends IEnableBackgroundTrackingRequestListener {
    @Override
    public void onEnableBackgroundTrackingCallback(StatusCodeObjectWrapper statusCodeObjectWrapper) {
        Logger.debug(DeviceHelper.TAG, "getFocus background tracking enabled");
    }
}
