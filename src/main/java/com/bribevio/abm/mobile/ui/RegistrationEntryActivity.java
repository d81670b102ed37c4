/*
 * Shows the entry screen and logs its analytics screen view; its fragment calls onSignUp, which
 * opens RegistrationActivity and finishes this activity so Back does not return here.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class RegistrationEntryActivity extends BaseActivity implements RegistrationEntryFragment.RegistrationEntryListener {

    private void trackScreen() {
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_reg_entry));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_entry);
        trackScreen();
    }

    @Override
    public void onSignUp() {
        final Intent signUpIntent = new Intent(this, RegistrationActivity.class);
        startActivity(signUpIntent);
        // Finishing here removes the entry screen from the back stack.
        finish();
    }
}
