/*
 * Drawer toggle that passes drawer open and close events back to the activity. Opening records a
 * menu-screen view with the analytics tracker, rebuilds the options menu and reloads user info;
 * closing only rebuilds the menu.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

/**
 * HomeDrawerToggle listener.
 */
class HomeDrawerToggle extends ActionBarDrawerToggle {

  final HomeActivity activity;

  /**
   * The first activity receives the callbacks, while the second only serves as the superclass
   * host.
   */
  HomeDrawerToggle(final HomeActivity activity, final Activity activity2, DrawerLayout drawerLayout, int open, int close) {
    super(activity2, drawerLayout, open, close);
    this.activity = activity;
  }

  // Drawer opened: track the menu screen and refresh the user info
  @Override
  public void onDrawerOpened(View drawerView) {
    AnalyticsTracker.trackScreen(activity, activity.getString(R.string.screen_name_menu));
    activity.invalidateOptionsMenu();
    activity.loadUserInfo();
  }

  // Drawer closed
  @Override
  public void onDrawerClosed(View view) {
    activity.invalidateOptionsMenu();
  }
}
