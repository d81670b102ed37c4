/*
 * Logs the outcome of the remarketing hit posted by AnalyticsTracker.AdIdFetchTask, with the
 * response or error in the message; nothing is retried or reported further.
 */
package com.bribevio.abm.mobile.manager;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;

class GoogleAdTrackListener implements ResponseListener<GenericResponse>{

    final AnalyticsTracker.AdIdFetchTask task;
    GoogleAdTrackListener(AnalyticsTracker.AdIdFetchTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        Logger.debug(AnalyticsTracker.TAG,"GoogleAdServiceTrackRequest response: " + response);
    }

    @Override
    public void onError(RestError e) {
        Logger.debug(AnalyticsTracker.TAG,"GoogleAdServiceTrackRequest RestError: " + e);
    }

}
