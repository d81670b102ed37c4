/*
 * Hosts DelightFailureFragment and routes its outcomes. A required wallet registration opens
 * WalletRegistrationActivity with the URL, after logging a no-wallet analytics event. Dismissing
 * the screen or pressing back goes to MaxitDelightsActivity, and every route finishes this
 * activity.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class DelightFailureActivity extends BaseActivity implements DelightFailureFragment.OnWalletFailureListener {

    private void trackNoWalletFailure() {
        final String category = getString(R.string.category_redeem);
        final String action = getString(R.string.click_action);

        final String label = getString(R.string.no_wallet);
        AnalyticsTracker.trackOffer(this, category, label, action, action);
    }

    private void goToMaxitDelights() {
        startActivity(new Intent(this, MaxitDelightsActivity.class));
        finish();
    }

    @Override
    public void onWalletRegistrationRequired(String registrationUrl) {

        // Logs the event before navigating. The URL goes under "EXTRA_WALLET_REG_URL", the key
        // DelightFailureFragment reads from the intent.
        trackNoWalletFailure();

        final Intent intent = new Intent(this, WalletRegistrationActivity.class);
        intent.putExtra("EXTRA_WALLET_REG_URL", registrationUrl);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailureDismissed() {
        goToMaxitDelights();
    }

    /**
     * Back leads to MaxitDelightsActivity rather than the previous screen.
     */
    @Override
    public void onBackPressed() {
        goToMaxitDelights();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delight_failure);
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_redeem_failure));
    }
}
