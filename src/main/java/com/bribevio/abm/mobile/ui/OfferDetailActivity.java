package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

/**
 * The offer detail screen for every launch type but the review one: it loads the offer named by
 * the "extra_offer_id" extra for the "launch_type" extra, and OfferLaunch shows it.
 */
public class OfferDetailActivity extends OfferLaunch {

    @Override
    protected void loadOfferDetail(int offerId, LaunchType launchType) {
        fetchOfferDetail(launchType, offerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("extra_offer_id")) {
            loadOfferDetail(extras.getInt("extra_offer_id"), (LaunchType) extras.getSerializable("launch_type"));
        }
    }
}
