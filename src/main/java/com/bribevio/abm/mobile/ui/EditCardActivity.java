/*
 * Shows the edit-card layout and records the screen view with AnalyticsTracker; it does nothing
 * else.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class EditCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards_edit);
        AnalyticsTracker.trackScreen(this,getString(R.string.screen_name_edit_card));
    }
}
