/*
 * Handles the keyboard Search action on the search field. Non-blank trimmed text opens the results
 * screen and hides the keyboard.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchFragment fragment;

  SearchEditorActionListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;

    // Other action ids are left to the default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
      String searchText = fragment.searchEditText.getText().toString().trim();
      // Blank input returns false, so the keyboard stays open and nothing is searched.
      if (!TextUtils.isEmpty(searchText)) {
        SearchFragment.searchFor(fragment, searchText);
        fragment.hideKeyboard();
        handled = true;
      }
    }

    return handled;
  }
}
