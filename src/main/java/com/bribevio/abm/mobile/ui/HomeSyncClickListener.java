/*
 * On click, closes every drawer in the activity's drawer layout and resyncs the toggle so its
 * indicator matches the closed state.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

/**
 * Click listener acting on the navigation drawer.
 */
class HomeSyncClickListener implements View.OnClickListener {

  final HomeActivity activity;

  HomeSyncClickListener(final HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.drawerLayout.closeDrawers();
    activity.drawerToggle.syncState();
  }
}
