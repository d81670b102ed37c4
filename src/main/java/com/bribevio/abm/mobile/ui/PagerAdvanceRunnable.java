/*
 * Moves the activity's pager one page forward with smooth scrolling, wrapping from the last of
 * three pages back to the first: 0 to 1, 1 to 2, 2 to 0.
 */
package com.bribevio.abm.mobile.ui;

class PagerAdvanceRunnable implements Runnable {

    final SmsProcessingScreenActivity activity;

    PagerAdvanceRunnable(SmsProcessingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int x = 1;
        int nextItem = activity.pager.getCurrentItem() + x;
        // wrap around after the third page
        if (nextItem == 3) {
            nextItem = 0;
        }
        activity.pager.setCurrentItem(nextItem, true);
    }
}
