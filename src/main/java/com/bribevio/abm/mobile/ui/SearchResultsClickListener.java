/*
 * Click handler that asks SearchResultsActivity to run its search again.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class SearchResultsClickListener implements View.OnClickListener {
  final SearchResultsActivity activity;

  SearchResultsClickListener(SearchResultsActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.retrySearch();
  }
}
