/*
 * Timer job that, on each run on the Timer's thread, starts polling for the given account when a
 * network is available, and otherwise asks the activity to show a network error.
 */
package com.bribevio.abm.mobile.ui;

import java.util.TimerTask;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class ValidationTimerTask extends TimerTask {

    private final AddAccountValidationActivity activity;
    private final String accountId;

    ValidationTimerTask(AddAccountValidationActivity activity, String accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        if(ConnectivityUtils.isNetworkAvailable(activity)){
            activity.startPolling(accountId);
        } else {
            activity.showNetworkError();
        }
    }
};
