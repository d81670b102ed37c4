/*
 * Hosts the card slider fragment from its layout, records the screen view, and defines the
 * LaunchType values that callers put in the "mycard_launch_type" extra. The profile-loaded and
 * fetch-error hooks from the base class do nothing here, while onCardsUpdated fetches the profile
 * again. onNewIntent passes a new intent to the fragment so the open screen adapts in place.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractProfileActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;

public class MyCardsActivity extends AbstractProfileActivity {


    @Override
    protected void onProfileLoaded(UserProfile userProfile) {

    }


    @Override
    protected void onFetchError(RestError restError) {

    }

    /**
     * Each value selects a toolbar setup in MyCardSliderFragment.handleLaunchType; as an enum it
     * is Serializable and can travel as an intent extra.
     */
    public enum LaunchType {
        ADD_CARD,
        ADD_ACCOUNT,
        MENU,
        LAUNCHER,
        IMPORT_ACCOUNTS,
        REFRESH_ACCOUNT, EDIT_CARD;
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        AnalyticsTracker.trackScreen(MyCardsActivity.this, getString(R.string.screen_name_my_card));
    }







    /**
     * The cards changed, so the profile's card flags and count are loaded again.
     */
    void onCardsUpdated() {
        fetchUserProfile();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

                // The new intent is passed directly because getIntent still returns the old one
                // unless setIntent is called; the fragment declared at R.id.fragment and its view
                // must exist.
                final MyCardSliderFragment cardFragment = (MyCardSliderFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
                cardFragment.handleIntent(cardFragment.getView(), intent);
    }
}
