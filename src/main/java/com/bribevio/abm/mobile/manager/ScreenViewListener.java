/*
 * Logs whether a screen view sent to the app's server by AnalyticsTracker succeeded, naming the
 * screen on success and the error message on failure; no retry or visible effect follows.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

final class ScreenViewListener implements ResponseListener<GenericResponse> {

    final String screenName;

    ScreenViewListener(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        Logger.debug(AnalyticsTracker.TAG,"Success - Screen view analytics: " + screenName);
    }

    @Override
    public void onError(RestError e) {
        Logger.debug(AnalyticsTracker.TAG,"Failed to send screen view analytics, error: " + e.getMessage());
    }
}
