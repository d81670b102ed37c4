/*
 * Shows a fixed help screen: a toolbar with a back arrow above a vertical list of five title and
 * answer pairs read from string resources. onCreate sets the layout, then builds the list, the
 * toolbar and the adapter, and finally records a screen view with AnalyticsTracker.
 * setupRecyclerView has to run before setupAdapter, because setupAdapter attaches the adapter to
 * the recyclerView field that setupRecyclerView assigns.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.ui.adapter.LearnHowAdapter;
import com.bribevio.abm.mobile.ui.items.NamePair;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;

import java.util.ArrayList;

public class LearnHowActivity extends BaseActivity {
    private static final Object TAG = LearnHowActivity.class.getSimpleName();
    private RecyclerView recyclerView;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((AnyFontTextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.learn_how_notification_title));
        setSupportActionBar(toolbar);

        // Enabling Up / Back navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the toolbar_title text view already shows the
        // screen title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupAdapter() {

        // Each item's first value is a title and its second value is the matching answer, and the
        // adapter gets them in that order.
        ArrayList<NamePair> items = createItems();
        LearnHowAdapter adapter = new LearnHowAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<NamePair> createItems() {

        ArrayList<NamePair> items = new ArrayList<>();

        // titles and subTitleArray are paired by index. The loop runs over titles.length, so
        // subTitleArray must be at least as long, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] titles = {
                getString(R.string.learn_how_title),
                getString(R.string.learn_how_title1),
                getString(R.string.learn_how_title2),
                getString(R.string.learn_how_title3),
                getString(R.string.learn_how_title4)
        };

        String[] subTitleArray = {
                getString(R.string.learn_how_ans),
                getString(R.string.learn_how_ans1),
                getString(R.string.learn_how_ans2),
                getString(R.string.learn_how_ans3),
                getString(R.string.learn_how_ans4)
        };

        NamePair namePair;
        for (int i = 0; i < titles.length; i++) {
            // A new NamePair is created on each pass. Reusing one object would leave every list
            // row pointing at the last title and answer.
            namePair = new NamePair();
            namePair.setFirst(titles[i]);
            namePair.setSecond(subTitleArray[i]);
            items.add(namePair);
        }

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.learn_how_activity);

        setupRecyclerView();
        setupToolbar();
        setupAdapter();

        // Track screen event
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_add_acc_learn_how));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like the back key and returns true to mark the item as handled. All
        // other items are passed to the superclass.
        boolean res = false;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                onBackPressed();
                res = true;
                break;
            }

            default: {
                res = super.onOptionsItemSelected(item);
                break;
            }
        }
        return res;
    }
}
