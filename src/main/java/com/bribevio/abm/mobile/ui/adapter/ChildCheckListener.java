/*
 * Forwards a child toggle's checked change to the adapter's FilterListener. It passes along the
 * group and child positions that were captured when the row was bound.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FilterExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;

    ChildCheckListener(FilterExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The adapter's listener is looked up when the toggle changes, not when this object was
        // built.
        adapter.listener.onChildChecked(groupPosition, childPosition, b);
    }
}
