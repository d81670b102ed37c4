package com.bribevio.abm.mobile.ui;

import android.view.View;

/**
 * Closes the drawer and then opens a page chosen by the points balance.
 */
class HomeClickListener2 implements View.OnClickListener {
   final HomeActivity activity;

   HomeClickListener2(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {

      activity.drawerLayout.closeDrawers();
      activity.prepareNavigation();
      if (activity.hasEnoughPoints()) {
         activity.openDelights();
      } else {
         activity.openEarnPoints();
      }
   }
}
