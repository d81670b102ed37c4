/*
 * Cards button handler. It asks the SearchFragment's host for cards, after a connectivity check,
 * and then hides the keyboard.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class SearchCardsClickListener implements View.OnClickListener {
  final SearchFragment fragment;

  SearchCardsClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    SearchFragment.requestCards(fragment);
    fragment.hideKeyboard();
  }
}
