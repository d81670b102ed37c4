/*
 * Login callback for QuickTourActivity: a failure shows an error dialog for the returned error,
 * passing true as the third flag, and a success moves on to the SMS processing step.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.User;
import com.bribevio.abm.mobile.util.DialogUtils;

class QuickTourUserCallback implements LoginManager.LoginCallback {

    final QuickTourActivity activity;
    QuickTourUserCallback(QuickTourActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.showErrorDialog(activity, error, true);
    }

    @Override
    public void onSuccess(User user) {
        activity.openSmsProcessing();
    }
}
