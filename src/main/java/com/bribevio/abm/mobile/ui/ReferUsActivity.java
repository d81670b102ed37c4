package com.bribevio.abm.mobile.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.GMAction;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.IntentUtil;

/**
 * Lets the user refer the app through WhatsApp, Snapchat, Google+ or email. Coming back from a
 * share posts the refer action (7, as EarnPointsActivity numbers it), which earns the points.
 */
public class ReferUsActivity extends BaseActivity {
    static final String TAG = ReferUsActivity.class.getSimpleName();

    private String getReferText() {
        return getString(R.string.refer_us_message) + " " + getString(R.string.googl_play_store_url);
    }

    private Intent createEmailIntent() {
        return IntentUtil.createEmailIntent(this, getString(R.string.refer_us_subject), getReferText(), null);
    }

    boolean isPackageInstalled(String packageName) {
        return DeviceHelper.isPackageInstalled(packageName, this);
    }

    /**
     * Sends the referral text to the given app; its return comes to onActivityResult under the
     * request code.
     */
    void shareViaApp(String packageName, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, getReferText());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Whether an email app can take the referral.
     */
    boolean onLoginError() {
        return createEmailIntent().resolveActivity(getPackageManager()) != null;
    }

    void shareViaEmail() {
        startActivityForResult(createEmailIntent(), 104);
    }

    void shareViaGooglePlus() {
        com.google.android.gms.plus.PlusShare.Builder builder = new com.google.android.gms.plus.PlusShare.Builder(this);
        builder.setType("text/plain");
        builder.setText(getReferText());
        builder.setContentUrl(Uri.parse(getString(R.string.googl_play_store_url)));
        try {
            startActivityForResult(builder.getIntent(), 102);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showAppNotInstalledDialog(this, getString(R.string.google_plus));
        }
    }

    private void sendReferAction() {
        GMAction gmAction = new GMAction();
        gmAction.setId(7);
        ApiManager.getInstance(this).updateGmAction(gmAction, new ReferUsProfileCallback(this));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.title_activity_refer_us));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_us);
        setupToolbar();
        findViewById(R.id.whats_app).setOnClickListener(new WhatsAppClickListener(this));
        findViewById(R.id.snapchat).setOnClickListener(new SnapchatClickListener(this));
        findViewById(R.id.google_plus).setOnClickListener(new GooglePlusClickListener(this));
        findViewById(R.id.email).setOnClickListener(new EmailClickListener(this));
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_refer_us));
    }

    /**
     * Google+ (102) counts only when it reports success; WhatsApp (103), email (104) and Snapchat
     * (105) give no reliable result, so any return counts as a referral.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 102 && resultCode == RESULT_OK)
                || requestCode == 103 || requestCode == 104 || requestCode == 105) {
            sendReferAction();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
