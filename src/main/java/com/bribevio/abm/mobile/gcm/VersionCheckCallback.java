/*
 * Carries a parsed message and its downloaded bitmaps across the version check started in
 * checkVersionThenNotify, so the notification can be shown once the answer arrives. A successful
 * check may repoint the service's targetIntent first; success and error both end in one
 * showNotification call.
 */
package com.bribevio.abm.mobile.gcm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bribevio.abm.mobile.util.UserSession;
import com.bribevio.abm.mobile.model.AppVersionCheck;
import com.bribevio.abm.mobile.model.GCMMessage;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.ui.QuickTourActivity;

class VersionCheckCallback implements ResponseListener<AppVersionCheck> {
    final GCMListenerService service;
    final GCMMessage message;
    final Bitmap thumbnail;
    final Bitmap image;

    VersionCheckCallback(GCMListenerService service, GCMMessage message, Bitmap thumbnail, Bitmap image) {
        this.service = service;
        this.message = message;
        this.thumbnail = thumbnail;
        this.image = image;
    }

    @Override
    public void onSuccess(AppVersionCheck response) {
        String status = response.getStatus();
        // The status check ignores case, so "SUCCESS" also passes; any other status, including an
        // empty one, keeps the QuickTourActivity default.
        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
            if (response.shouldUpdate()) {
                service.targetIntent = new Intent(service, QuickTourActivity.class);
            } else {
                // The session is checked again here, since chooseLaunchActivity reads the has_card
                // pref.
                if (UserSession.isLoggedIn(service)) {
                    service.chooseLaunchActivity();
                }
            }
        }
        service.showNotification(message, thumbnail, image);
    }

    @Override
    public void onError(RestError error) {
        // On error the notification still appears, with the QuickTourActivity default as its tap
        // target.
        service.showNotification(message, thumbnail, image);
    }
}
