/*
 * Group click listener for the filter list in FilterSearchActivityFragment that answers every
 * click the same way, whatever the group position or id.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.ExpandableListView;

class FilterGroupClickListener implements ExpandableListView.OnGroupClickListener {
   final FilterSearchActivityFragment fragment;

   FilterGroupClickListener(FilterSearchActivityFragment fragment) {
      this.fragment = fragment;
   }

   // Consumes the click so groups cannot be collapsed
   @Override
   public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
      return true;
   }
}
