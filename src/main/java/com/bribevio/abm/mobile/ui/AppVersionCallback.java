/*
 * Forwards the app version check result to QuickTourActivity, with no handling of its own: a
 * received version goes to onVersionChecked and a failed request goes to handleError.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.AppVersionCheck;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

class AppVersionCallback implements ResponseListener<AppVersionCheck> {

    final QuickTourActivity activity;
    AppVersionCallback(QuickTourActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppVersionCheck version) {
        activity.onVersionChecked(version);
    }
    @Override
    public void onError(RestError error) {
        activity.handleError(error);
    }
}
