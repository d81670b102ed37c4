/*
 * Waits two seconds on whichever thread runs it. The first run only sets firstPass. A later run,
 * with firstPass already set, launches the next screen or shows the tour, depending on
 * onSignInRequested.
 */
package com.bribevio.abm.mobile.ui;

class QuickTourDelayTask implements Runnable {
    final QuickTourActivity activity;
    QuickTourDelayTask(QuickTourActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
            if (activity.firstPass) {
                if (activity.onSignInRequested()) {
                    activity.launchNextScreen();
                } else
                    activity.showTourScreen();
            } else
                activity.firstPass = true;
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
    }
}
