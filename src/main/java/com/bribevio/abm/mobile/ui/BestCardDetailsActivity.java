/*
 * Hosts the best-card detail screen: it sets the activity_best_card_details layout after the base
 * setup and reports the screen to AnalyticsTracker in each onCreate.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class BestCardDetailsActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_card_details);
        AnalyticsTracker.trackScreen(this,getString(R.string.screen_name_best_card_detail));
    }
}
