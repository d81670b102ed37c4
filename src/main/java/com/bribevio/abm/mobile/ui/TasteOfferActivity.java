package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

public class TasteOfferActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_tab);
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_taste_offers));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_taste_offer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // With no connection every menu item, sign-out included, only shows the offline notice and
        // then falls through to the default handling.
        if (ConnectivityUtils.isNetworkAvailable(this)) {

            switch (item.getItemId()) {

                case R.id.sign_out:
                    UserSession.checkSessionOrLogout(this);
                    // Posts the quit event right after the session check.
                    NotificationCenter.getInstance().postNotification(AppEvent.QUIT_MYCARDS_SCREEN, null);
                    return true;

                default:
                    break;
            }
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, false);
        }

        return super.onOptionsItemSelected(item);
    }

}
