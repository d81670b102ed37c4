/*
 * When the activity holds at least one SMS card, this handler logs the click as an analytics
 * screen event and opens card type selection with those cards. Otherwise it goes straight to
 * routeAfterCardCheck.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.manager.AnalyticsTracker;

class SmsProceedClickListener implements View.OnClickListener {

    final SmsProcessingScreenActivity activity;

    SmsProceedClickListener(SmsProcessingScreenActivity activity) {
        this.activity = activity;
    }

    private void trackProceedClick() {
        AnalyticsTracker.trackScreen(activity, "PROCEED_BUTTON_CLICK_EVENT");
    }

    @Override
    public void onClick(View v) {
        // A null list and an empty list both take the routing path.
        if (activity.smsCards != null && activity.smsCards.size() > 0) {
            trackProceedClick();
            activity.openCardTypeSelect(activity.smsCards);
        } else {
            activity.routeAfterCardCheck();
        }
    }
}
