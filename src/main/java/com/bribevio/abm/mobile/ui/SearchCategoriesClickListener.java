/*
 * Categories button handler. It asks the SearchFragment's host for categories, after a
 * connectivity check, and then hides the keyboard.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class SearchCategoriesClickListener implements View.OnClickListener {

  final SearchFragment fragment;

  SearchCategoriesClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.browseCategories();
    fragment.hideKeyboard();
  }
}
