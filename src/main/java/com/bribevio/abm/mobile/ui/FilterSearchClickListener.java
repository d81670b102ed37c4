/*
 * Runs the chosen filter by calling applyFilter on FilterSearchActivityFragment whenever the view
 * is clicked.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class FilterSearchClickListener implements View.OnClickListener {
   final FilterSearchActivityFragment fragment;

   FilterSearchClickListener(FilterSearchActivityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      fragment.applyFilter();
   }
}
