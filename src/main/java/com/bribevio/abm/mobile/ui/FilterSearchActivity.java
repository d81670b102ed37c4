/*
 * Shows the search-filter screen by setting activity_filter_search as its content, and reports the
 * screen to AnalyticsTracker under the explore-offer search-filter screen name.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class FilterSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search);
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_explore_offer_search_filter));
    }
}
