package com.bribevio.abm.mobile.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.LoginManager;
import com.bribevio.abm.mobile.model.AppVersionCheck;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.receiver.NotificationSendReceiver;
import com.bribevio.abm.mobile.service.NotificationProcessingService;
import com.bribevio.abm.mobile.service.OfferUpdateService;
import com.bribevio.abm.mobile.util.AppUpdateHelper;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

/**
 * The launcher. While its splash shows for two seconds it reads the advertising id and asks the
 * server for the latest version; a newer one brings the update prompt. Once both the wait and the
 * check are done, a logged-out user gets the quick tour and then sign-up, and a logged-in user is
 * logged in again quietly and routed: SMS scan not finished to SMS processing, a card to home,
 * else to adding a card. Notifications open this screen; their extras are handed on.
 */
public class QuickTourActivity extends BaseActivity {

    static final String TAG = QuickTourActivity.class.getSimpleName();

    /**
     * Set by the first of the two start steps to finish, the two-second wait and the version
     * check; the second one moves on.
     */
    volatile boolean firstPass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_tour);
        if (onSignInRequested() && Boolean.TRUE.equals(UserSession.getPref(this, "has_card"))) {
            // Home opens on fresh offers: the cached ones are fetched again while the splash shows.
            startService(new Intent(this, OfferUpdateService.class));
        }
        new AdvertisingIdTask(this).execute();
        checkAppVersion();
        new Thread(new QuickTourDelayTask(this)).start();
    }

    private void checkAppVersion() {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            ApiManager.getInstance(this).getUpdateStatus(new AppVersionCallback(this));
        } else {
            continueAfterUpdate();
        }
    }

    /**
     * Only a newer version than this build prompts; a forced update leaves out the later button.
     */
    void onVersionChecked(AppVersionCheck version) {
        if (version != null && AppUpdateHelper.isUpdateRequired(version)) {
            AppUpdateHelper.showUpdateDialog(this, version.shouldUpdate(), version.getDialogTitle(),
                    version.getDialogMessage(), new QuickTourDialogListener(this));
        } else {
            continueAfterUpdate();
        }
    }

    /**
     * A failed version check does not keep the user out: it is logged and the start goes on.
     */
    void handleError(RestError error) {
        Logger.debug(TAG, "version check failed: " + error.getCode() + ", " + error.getMessage());
        continueAfterUpdate();
    }

    void continueAfterUpdate() {
        if (firstPass) {
            if (onSignInRequested()) {
                launchNextScreen();
            } else
                showTourScreen();
        } else
            firstPass = true;
    }

    /**
     * A null id, when it could not be read, is not stored.
     */
    void onAdvertisingId(String adId) {
        if (adId != null) {
            AppPrefs.putString(this, "ad_id", adId);
        }
    }

    /**
     * True when a user is signed in, that is a GUID is stored.
     */
    boolean onSignInRequested() {
        return UserSession.isLoggedIn(this);
    }

    void openPlayStore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googl_play_store_url))));
        finish();
    }

    /**
     * May be called off the main thread; the routing runs on it.
     */
    void launchNextScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!AppPrefs.isAllSmsScanned(QuickTourActivity.this)) {
                    // The scan uploads messages, so the session is renewed before it starts.
                    LoginManager.getInstance().login(QuickTourActivity.this, new QuickTourUserCallback(QuickTourActivity.this));
                    return;
                }
                ApiManager.getInstance(QuickTourActivity.this).captureUserLogin(new QuickTourReloginCallback(QuickTourActivity.this));
                if (Boolean.TRUE.equals(UserSession.getPref(QuickTourActivity.this, "has_card"))) {
                    openNext(new Intent(QuickTourActivity.this, HomeActivity.class));
                } else {
                    Intent intent = new Intent(QuickTourActivity.this, AddCardActivity.class);
                    intent.putExtra("launch_type", MyCardsActivity.LaunchType.ADD_CARD.toString());
                    openNext(intent);
                }
            }
        });
    }

    void openSmsProcessing() {
        openNext(new Intent(this, SmsProcessingScreenActivity.class));
    }

    /**
     * May be called off the main thread; the tour is shown on it. Its button leads to sign-up.
     */
    void showTourScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.splash_panel).setVisibility(View.GONE);
                findViewById(R.id.tour_panel).setVisibility(View.VISIBLE);
                // The first reminder only when none is armed, so the tour that a reminder opens
                // leaves the chain of reminders going
                Intent reminder = new Intent(QuickTourActivity.this, NotificationSendReceiver.class);
                if (PendingIntent.getBroadcast(QuickTourActivity.this, 1, reminder, PendingIntent.FLAG_NO_CREATE) == null) {
                    NotificationProcessingService.scheduleRegistrationPrompt(QuickTourActivity.this, 1);
                }
                findViewById(R.id.tour_get_started).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNext(new Intent(QuickTourActivity.this, RegistrationEntryActivity.class));
                    }
                });
            }
        });
    }

    private void openNext(Intent intent) {
        // The extras a notification opened this screen with (notification_type, messageId,
        // offerId) go on to the next screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
