/*
 * Hosts the write-a-review screen. It sets the layout and passes the parent view to
 * KeyboardUtils.setupHideKeyboard. It also resizes the window for the soft keyboard, records the
 * screen with AnalyticsTracker, and sets up a toolbar with a title and a home button that acts
 * like back.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.util.KeyboardUtils;

public class WriteAReviewActivity extends BaseActivity {

    private void initToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The layout must contain both the toolbar and its title view; neither lookup is checked
        // for null.
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.title_activity_write_a_review));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_a_review);
        KeyboardUtils.setupHideKeyboard(findViewById(R.id.parent));
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input fields can stay
        // visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_write_review));
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed is used rather than finish, so the home button goes through the
                // normal back handling.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
