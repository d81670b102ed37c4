package com.bribevio.abm.mobile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.util.GeoUtil;
import com.bribevio.abm.mobile.util.Logger;
import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;

/**
 * When location is turned on (PROVIDERS_CHANGED), starts the SDK's background tracking again.
 * Before the SDK is set up there is nothing to start: boot does that.
 */
public class GpsStatusChangeReceiver extends BroadcastReceiver {
    private static final String TAG = GpsStatusChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GeoUtil.isLocationEnabled(context) && FocusSdkState.ALL_OK.equals(FocusSdk.getSetupState(context))) {
            try {
                FocusSdk.getInstance().enableBackgroundTracking(new TrackingStartListener(this));
            } catch (FocusSdkInitializationException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }
}
