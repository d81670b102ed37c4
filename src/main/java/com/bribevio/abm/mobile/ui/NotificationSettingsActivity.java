/*
 * Hosts the notification settings fragment declared in the layout and saves changed category
 * choices when the user presses back. onCreate must inflate the layout before findFragment, since
 * the fragment is looked up by its layout id. On back, unchanged settings close the screen.
 * Changed ones go to saveCategories, which with a network shows a progress dialog and sends them
 * through ApiManager with a NotificationSettingsSaveCallback, and without one shows the no-network
 * dialog and leaves the screen open.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class NotificationSettingsActivity extends BaseActivity {
    static final String TAG = NotificationSettingsActivity.class.getSimpleName();
    private NotificationSettingsActivityFragment settingsFragment;

    private void findFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        settingsFragment = (NotificationSettingsActivityFragment) fragmentManager
                .findFragmentById(R.id.fragment_notification_settings);
    }

    /**
     * If the fragment returns null categories, nothing is sent and the screen stays open.
     */
    private void saveCategories() {
        if (ConnectivityUtils.isNetworkAvailable(NotificationSettingsActivity.this)) {
            ArrayList<Category> categories = settingsFragment.getSelectedCategories();
            if (categories != null) {
                DialogUtils.showProgressDialog(NotificationSettingsActivity.this,
                        getString(R.string.remembering_your_preference));
                NotificationSettingsSaveCallback callback = new NotificationSettingsSaveCallback(NotificationSettingsActivity.this);
                ApiManager.getInstance(NotificationSettingsActivity.this).saveCategories(categories, callback);
            }
        } else {
            Logger.debug(TAG, "No netwrok, not saving categories.");
            ConnectivityUtils.showNoNetworkDialog(NotificationSettingsActivity.this, false);
        }
    }

    /**
     * Posts two events with no data, clearing the shuffling seed before asking offer lists to
     * reload.
     */
    final void resetOfferState() {
        NotificationCenter.getInstance().postNotification(AppEvent.CLEAR_OFFER_SHUFFLING_SEED, null);
        NotificationCenter.getInstance().postNotification(AppEvent.NEED_OFFER_UPDATE, null);
    }

    @Override
    public void onBackPressed() {
        // Changed categories are saved instead of closing the screen; super.onBackPressed is not
        // called on this path.
        if (settingsFragment.isCategoryChanged()) {
            Logger.debug(TAG, "onBackPressed called save categories");
            saveCategories();
        } else {
            Logger.debug(TAG, "onBackPressed called super");
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        findFragment();
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_notifications_settings));
    }
}
