/*
 * On a click, finishes the activity that hosts FilterSearchActivityFragment, closing the filter
 * screen.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class FilterCloseClickListener implements View.OnClickListener {
   final FilterSearchActivityFragment fragment;

   FilterCloseClickListener(FilterSearchActivityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      fragment.getActivity().finish();
   }
}
