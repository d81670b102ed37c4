/*
 * Shows the ways to earn points and acts on the user's choice among them. onCreate sets up the
 * list and toolbar, then asks ApiManager for the earn-points data through an EarnPointsCallback
 * bound to this activity, but only if the network is up. Rows are built as a header (balance,
 * minimum-points text, spacer), then one row per action, then a divider. They are handed to
 * RewardsAdapter with this activity as the listener. Clicks come back as a position into earnItems
 * and then as an action id that picks the navigation. A terms click shows the terms held in
 * earnPointResponse.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.EarnPointResponse;
import com.bribevio.abm.mobile.model.GMAction;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.RewardsAdapter;
import com.bribevio.abm.mobile.ui.items.CountItem;
import com.bribevio.abm.mobile.ui.items.DividerItem;
import com.bribevio.abm.mobile.ui.items.GMActionItem;
import com.bribevio.abm.mobile.ui.items.ItemKind;
import com.bribevio.abm.mobile.ui.items.SpacerItem;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.Map;

public class EarnPointsActivity extends BaseActivity implements RewardsAdapter.OnRewardActionListener {
    private static final String TAG = EarnPointsActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Source of the terms list; getTerms reads it without a null check, so it must be set before
     * onTermsClick fires.
     */
    EarnPointResponse earnPointResponse;

    /**
     * Rows that onItemClick resolves positions against; while it is null every click is ignored.
     */
    ArrayList<ItemKind> earnItems;

    // Header rows (balance, minimum points, spacer), then one row per action, then a divider.
    ArrayList<ItemKind> buildEarnItems(ArrayList<GMAction> gmActions) {
        ArrayList<ItemKind> items = new ArrayList<>();


        // For two actions the list holds 6 rows: positions 0 to 2 are the header, 3 and 4 are the
        // action rows, and 5 is the divider.
        CountItem countItem = new CountItem();
        countItem.setCount(getPointsBalance());
        items.add(countItem);

        TypedTextItem textItem = new TypedTextItem();
        textItem.setText(getMinimumPointsText());
        items.add(textItem);

        items.add(new SpacerItem());


        items.addAll(GMActionItem.toItems(gmActions));
        items.add(new DividerItem());
        return items;
    }

    /**
     * recyclerView is assigned only in setupRecyclerView, so this must run after onCreate has
     * called that.
     */
    void setupAdapter(ArrayList<ItemKind> items) {
        RewardsAdapter adapter = new RewardsAdapter(this, items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ids below 0 and any id outside 3 to 7 do nothing. Id 4 returns result code 3001 to the
     * caller before closing, while id 5 closes with no result set.
     */
    private void handleGmAction(int actionId) {
        if(actionId < 0) return;
        switch (actionId) {
            case 3:
                openWriteReview();
                break;
            case 4:
                setResult(3001);
                finish();
                break;
            case 5:
                finish();
                break;
            case 6:
                openReportMissingOffer();
                break;
            case 7:
                openReferUs();
                break;
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((AnyFontTextView)findViewById(R.id.toolbar_title)).setText(getString(R.string.maxit_delights));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title goes into the custom toolbar_title view, and the built-in action bar title is
        // hidden so it does not show twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadEarnPoints() {

        // With no network no request is sent and no progress dialog appears; only the no-network
        // dialog is shown.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            DialogUtils.showProgressDialog(this, getString(R.string.easy_ways_to_earn_points));
            EarnPointsCallback callBack = new EarnPointsCallback(this);
            ApiManager.getInstance(this).requestEarnPoints(callBack);

        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }

    }

    private void showTermsDialog() {

        TermsDialogFragment dialogFragment = new TermsDialogFragment();
        dialogFragment.setTerms(getTerms());
        dialogFragment.show(getSupportFragmentManager(), TAG);


    }

    private ArrayList<String> getTerms() {
        return earnPointResponse.getTermsAndConitions();

    }

    private void openWriteReview() {

        if (ConnectivityUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, WriteAReviewActivity.class));
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    private void openReportMissingOffer() {

        if (ConnectivityUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, ReportMissingOfferActivity.class));
            // Unlike openWriteReview, this closes the current screen, so pressing back on the next
            // screen does not return here.
            finish();
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }

    private void openReferUs() {

        if (ConnectivityUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, ReferUsActivity.class));
            finish();
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }
    }


    @Override
    public void onItemClick(int position) {
        Logger.debug(TAG, "onEarnItemClick: " + position);

        // The size check skips positions past the end of the list. Only GMActionItem rows act, so
        // taps on the header, spacer or divider are only logged.
        if(earnItems != null && earnItems.size() > position){
            ItemKind itemKind = earnItems.get(position);
            if(itemKind instanceof GMActionItem){
                int gmActionId = ((GMActionItem) itemKind).getAction().getId();
                Logger.debug(TAG, "gmAction: " + gmActionId);
                handleGmAction(gmActionId);
            }
        }


    }

    @Override
    public void onTermsClick() {
        showTermsDialog();
    }

    public int getPointsBalance() {
        int pointsBalance = 0;
        Map<String, Object> prefs = UserSession.getPrefs(this);
        // Returns 0 when there are no prefs or no stored balance. The stored value must be an
        // Integer for the cast below to unbox.
        if(prefs != null
                && prefs.containsKey("pref_gm_points")){
            pointsBalance = (int) prefs.get("pref_gm_points");
        }
        return pointsBalance;
    }

    public String getMinimumPointsText() {
        int minLimit = UserSession.getMinRedemptionLimit(this);
        // Every %p in the string is replaced by the limit, so with a limit of 500 a template like
        // "Minimum %p points" becomes "Minimum 500 points".
        return getString(R.string.minimum_point).replace("%p", minLimit+"");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_points);
        setupRecyclerView();
        setupToolbar();
        // Runs after both setup steps, so the list view and action bar exist before any response
        // is handled.
        loadEarnPoints();
        AnalyticsTracker.trackScreen(this,getString(R.string.screen_name_exclusive_offers_earn_points));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }




}
