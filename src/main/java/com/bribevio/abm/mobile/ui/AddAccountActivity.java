/*
 * Screen that sets the lets-get-started layout and reports itself to AnalyticsTracker under the
 * add-account-details screen name. It overrides AbstractProfileActivity's onFetchError and
 * onProfileLoaded hooks only to log the error or the profile, and back presses keep the parent's
 * behaviour.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractProfileActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.util.Logger;

public class AddAccountActivity extends AbstractProfileActivity {

    private static final String LOG_TAG3 = AddAccountActivity.class.getSimpleName();

    @Override
    protected void onFetchError(RestError error) {
        Logger.debug(LOG_TAG3,"User profile error: " + error);
    }

    @Override
    protected void onProfileLoaded(UserProfile userProfile) {
        Logger.debug(LOG_TAG3,"User profile updated: userProfile: " + userProfile);
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the parent's back handling.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_get_started);
        // Runs on every create, so a recreated activity reports the screen again.
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_add_acc_details));
    }
}
