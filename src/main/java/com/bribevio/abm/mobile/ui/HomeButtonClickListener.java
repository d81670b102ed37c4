/*
 * Forwards each click on its view to the activity's edit-profile handler, keeping nothing but the
 * activity reference.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

/**
 * Home button click listener.
 */
class HomeButtonClickListener implements View.OnClickListener {

  final HomeActivity activity;

  HomeButtonClickListener(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onEditProfileClicked();
  }
}
