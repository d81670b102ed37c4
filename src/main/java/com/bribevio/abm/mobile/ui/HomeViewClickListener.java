/*
 * Routes clicks on activity views to the edit-profile handler, the same one
 * HomeButtonClickListener calls.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

/**
 * Click listener for HomeActivity views.
 */
class HomeViewClickListener implements View.OnClickListener {

  final HomeActivity activity;

  HomeViewClickListener(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onEditProfileClicked();
  }
}
