/*
 * When run, sets the activity's progress value to 100, whatever the current progress is.
 */
package com.bribevio.abm.mobile.ui;

class ShowPageRunnable implements Runnable {

    final SmsProcessingScreenActivity activity;

    ShowPageRunnable(SmsProcessingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setProgressValue(100);
    }
}
