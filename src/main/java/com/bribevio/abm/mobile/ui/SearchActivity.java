package com.bribevio.abm.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;

/**
 * Search entry screen: a text search, and the category and card lists that a search can start
 * from. Back from a list returns to the search box.
 */
public class SearchActivity extends BaseActivity implements SearchFragment.SearchInteractionListener {

    /**
     * Choice type of CategoryListFragment in which a tapped category starts a search.
     */
    private static final int CATEGORY_SEARCH = 2;

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, new SearchFragment())
                    .commit();
        }
    }

    @Override
    public void onCategoriesRequested() {
        showFragment(CategoryListFragment.newInstance(CATEGORY_SEARCH));
    }

    @Override
    public void onCardsRequested() {
        showFragment(new SelectCardFragment());
    }
}
