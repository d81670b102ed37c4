/*
 * Shows card conflicts for the user to resolve. onCreate reads "enable_back" and
 * "conflicted_card_list" from the intent. A non-empty list goes straight to the hosted
 * CardConflictResolveFragment; otherwise the list is fetched from ApiManager through
 * SmsCardListCallback. The fragment's home button follows "enable_back". onNewIntent repeats the
 * same show-or-fetch step, and the back button works only when "enable_back" was true.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class CardConflictResolveActivity extends AppCompatActivity {

    private String TAG = CardConflictResolveActivity.class.getSimpleName();
    ArrayList<SmsCardAccount> conflictedCards;
    /**
     * Defaults to false, so back presses are ignored unless the intent turns them on.
     */
    private boolean enableBack = false;

    void showConflicts(ArrayList<SmsCardAccount> conflicts) {


        // Assumes the layout holds a CardConflictResolveFragment at R.id.fragment whose view has
        // already been created, since its getView() is passed on.
        CardConflictResolveFragment cardConflictResolveFragment =
                (CardConflictResolveFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
                cardConflictResolveFragment.loadConflicts(cardConflictResolveFragment.getView(),conflicts);
    }

    private void trackScreen() {
        AnalyticsTracker.trackScreen(this,getString(R.string.screen_name_un_resolved_screen));
    }

    /**
     * Shows a progress dialog before asking the server for unresolved cards. When offline, only
     * the no-network dialog is shown.
     */
    private void fetchConflicts() {

        final boolean connected = ConnectivityUtils.isNetworkAvailable(this);

        if (connected) {

            DialogUtils.showProgressDialog(this, getString(R.string.loading_near_by_fetching_offers_msg));
            SmsCardListCallback smsCardListCallback
                    = new SmsCardListCallback(this);

            ApiManager.getInstance(this)
                    .getUnResolvedCards(smsCardListCallback);

        } else {
            ConnectivityUtils.showNoNetworkDialog(this, true);
        }
    }

    /**
     * When back is disabled, the press is swallowed and the user can only leave through the
     * fragment's own flow.
     */
    @Override
    public void onBackPressed() {
        if (enableBack)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_conflic_resolve_acitivity);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as false.
            enableBack = intent.getBooleanExtra("enable_back", false);
            ArrayList<SmsCardAccount> smsCardAccounts = intent.getParcelableArrayListExtra("conflicted_card_list");
            // A null or empty extra list counts as "nothing given", so the conflicts are fetched
            // instead.
            if (smsCardAccounts != null && smsCardAccounts.size() > 0) {
                showConflicts(smsCardAccounts);
            }
            else {
                fetchConflicts();
            }
            ((CardConflictResolveFragment) getSupportFragmentManager().findFragmentById(R.id.fragment)).setHomeEnabled(enableBack);
        }

        // Runs even when the intent is null, in which case neither showing nor fetching takes
        // place.
        trackScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Loads the conflict list carried by the new intent, or fetches it from the server when none is given.
        ArrayList<SmsCardAccount> smsCardAccounts = intent.getParcelableArrayListExtra("conflicted_card_list");
        if (smsCardAccounts != null && smsCardAccounts.size() > 0) {
            showConflicts(smsCardAccounts);
        } else {
            fetchConflicts();
        }
    }
}
