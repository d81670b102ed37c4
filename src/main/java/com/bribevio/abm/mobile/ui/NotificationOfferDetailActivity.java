/*
 * Shows the notification messages fetched from the API in a vertical list, with a settings icon in
 * the toolbar that opens notification settings. onCreate inflates the layout and binds the views
 * in initViews, then sets up the toolbar and the icon listener, and only then starts the fetch.
 * With a network, fetchOffers shows a progress dialog and passes a NotificationOffersCallback to
 * ApiManager; without one it shows the no-network dialog and the list stays empty.
 */
package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.GCMMessage;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.adapter.NotificationAdapter;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class NotificationOfferDetailActivity extends BaseActivity {
    private static final Object TAG = NotificationOfferDetailActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private ImageView rightIcon;
    private AnyFontTextView emptyMessage;

    /**
     * A null or empty list shows the empty message and keeps any adapter already set; otherwise a
     * new adapter replaces the old one.
     */
    void showNotifications(ArrayList<GCMMessage> messages) {
        if ((messages == null) || messages.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
        } else {
            emptyMessage.setVisibility(View.GONE);
            NotificationAdapter notificationAdapter = new NotificationAdapter(this, messages);
            recyclerView.setAdapter(notificationAdapter);
        }
    }

    private void setupToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        AnyFontTextView toolbarText = (AnyFontTextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(getString(R.string.notification_offer_detail_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    final void openNotificationSettings() {
        Intent intent = new Intent(NotificationOfferDetailActivity.this, NotificationSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Must run before setupListeners, which reads rightIcon, and before showNotifications, which
     * uses the list and empty-message views bound here.
     */
    private void initViews() {
        emptyMessage = (AnyFontTextView) findViewById(R.id.empty_alert_msg);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        rightIcon = (ImageView) findViewById(R.id.toolbar_right_icon);
        rightIcon.setImageResource(R.drawable.ic_action_settings);
        rightIcon.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The progress dialog is opened here and is not closed anywhere in this method.
     */
    private void fetchOffers() {
        if (ConnectivityUtils.isNetworkAvailable(NotificationOfferDetailActivity.this)) {
            DialogUtils.showProgressDialog(NotificationOfferDetailActivity.this, getString(R.string.did_we_bug_you));
            NotificationOffersCallback callback = new NotificationOffersCallback(
                    this);
            ApiManager.getInstance(NotificationOfferDetailActivity.this).getNotifications(callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(NotificationOfferDetailActivity.this, false);
        }
    }

    private void setupListeners() {
        rightIcon.setOnClickListener(new NotificationOfferClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_points);
        // initViews comes first because the toolbar setup, the listener and the list display all
        // rely on views bound there.
        initViews();
        setupToolbar();
        setupListeners();
        fetchOffers();
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_notifications));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}
