/*
 * On a click of the points panel, closes the drawers and calls prepareNavigation, then opens
 * delights when hasEnoughPoints is true and earn points otherwise.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class PointsPanelClickListener implements View.OnClickListener {
   final HomeActivity activity;

   PointsPanelClickListener(HomeActivity activity) {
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
