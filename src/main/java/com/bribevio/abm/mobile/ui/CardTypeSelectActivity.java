/*
 * Hosts CardSelectTypeFragment for card-type conflicts. It takes the conflicted accounts from the
 * "conflicted_card_list" extra, or asks the server for unresolved cards when that extra is missing
 * or empty. When the fragment reports completion, a pref is set and the user moves on to
 * HomeActivity.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class CardTypeSelectActivity extends BaseActivity implements CardSelectTypeFragment.OnCardSelectionCompleteListener {

    private CardSelectTypeFragment fragment;

    /**
     * Reads the fragment from the inflated layout, so setContentView must have run first. The
     * fragment's current view is passed through to loadCardTypes.
     */
    void initFragment(final ArrayList<SmsCardAccount> smsCardAccounts) {

        fragment = (CardSelectTypeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.loadCardTypes(fragment.getView(), smsCardAccounts);
        fragment.onLocationTypeSelected(this);
    }

    /**
     * When online, shows a progress dialog and requests unresolved cards with a callback holding
     * this activity; otherwise it shows the no-network dialog.
     */
    private void loadCardsFromServer() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.making_your_cards_pretty));
            final CardTypeSelectCallback cardTypeSelectCallback = new CardTypeSelectCallback(this);
            ApiManager.getInstance(this).getUnResolvedCards(cardTypeSelectCallback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, true);
        }

    }

    private void trackUnresolvedScreen() {

        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_un_resolved_screen));
    }

    private void markUserSelectedCard() {
        AppPrefs.putBoolean(this, "user_selected_card", true);
    }

    /**
     * Saves "user_selected_card" first, then finishes so this screen leaves the back stack.
     */
    @Override
    public void onSelectionComplete() {

        markUserSelectedCard();

        final Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Back is ignored unless the intent has "enable_back" set to true.
     */
    @Override
    public void onBackPressed() {
        boolean backEnabled = (getIntent() != null
                && getIntent().getBooleanExtra("enable_back", false));

        if (backEnabled) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_type_select);
        final Intent intent = getIntent();
        // With a null intent, neither the fragment nor the server load runs; only the screen is
        // tracked.
        if (intent != null) {

            final ArrayList<SmsCardAccount> conflictedCards = intent.getParcelableArrayListExtra("conflicted_card_list");
            if (conflictedCards != null && conflictedCards.size() > 0) {
                initFragment(conflictedCards);
            } else {
                loadCardsFromServer();
            }
        }

        trackUnresolvedScreen();
    }
}
