/*
 * Clears the filter selections by calling resetFilters on FilterSearchActivityFragment whenever
 * the view is clicked.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class FilterResetClickListener implements View.OnClickListener {
   final FilterSearchActivityFragment fragment;

   FilterResetClickListener(FilterSearchActivityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      fragment.resetFilters();
   }
}
