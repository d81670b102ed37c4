package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

/**
 * Shown after a successful redemption (the amount and wallet name come as extras from
 * WalletTransferActivity). Its OK button and back both lead home.
 */
public class DelightSuccessActivity extends BaseActivity implements DelightSuccessFragment.OnDelightSuccessListener {

    /**
     * Home stays the only screen below, so the delights screen with the old balance is closed.
     */
    @Override
    public void onSuccessDismissed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        onSuccessDismissed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delight_success);
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_redeem_success));
    }
}
