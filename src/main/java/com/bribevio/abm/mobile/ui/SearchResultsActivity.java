package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.model.SearchData;

/**
 * Offers found by a search. The search is the text in "extra_search_text", the category in
 * "extra_search_category" or the card in "extra_search_card", whichever the launching screen put.
 */
public class SearchResultsActivity extends BaseActivity {

    private OffersSearchFragment resultsFragment;

    private SearchData readSearchData(Intent intent) {
        SearchData searchData = new SearchData();
        searchData.setKeyword(intent.getStringExtra("extra_search_text"));
        Category category = (Category) intent.getSerializableExtra("extra_search_category");
        if (category != null) {
            searchData.setCategoryId(category.getId());
        }
        Card card = intent.getParcelableExtra("extra_search_card");
        if (card != null) {
            searchData.setCardId(card.getId());
        }
        return searchData;
    }

    /**
     * Runs the same search again.
     */
    void retrySearch() {
        resultsFragment.onRetry();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (savedInstanceState == null) {
            resultsFragment = OffersSearchFragment.newInstance(readSearchData(getIntent()), null,
                    getString(R.string.loading_offers_different_tabs_msg));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, resultsFragment)
                    .commit();
        } else {
            resultsFragment = (OffersSearchFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.search_container);
        }
    }
}
