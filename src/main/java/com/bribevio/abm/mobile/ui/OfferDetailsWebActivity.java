/*
 * Shows the web offer layout and reports the online-offer-redeem screen to AnalyticsTracker each
 * time the activity is created.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

public class OfferDetailsWebActivity
        extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details_web);

        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_online_offer_redeem));
    }
}
