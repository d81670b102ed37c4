package com.bribevio.abm.mobile.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class ZingInstanceIDListenerService extends InstanceIDListenerService {
    private final static String TAG = ZingInstanceIDListenerService.class.getSimpleName();

    /**
     * Called when the InstanceID token is updated or initially generated.
     */
    @Override
    public void onTokenRefresh() {
        // This will trigger the GCM registration.
        startService(new Intent(this, GCMRegistrationIntentService.class));
    }
}
