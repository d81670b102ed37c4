/*
 * Reports a bank-group toggle's checked change to the adapter's FilterListener, using the group
 * position fixed when the view was bound.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

class GroupCheckListener implements CompoundButton.OnCheckedChangeListener{

    final FilterExpandableAdapter adapter;
    final int groupPosition;

    GroupCheckListener(FilterExpandableAdapter adapter, int groupPosition) {

        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        adapter.listener.onGroupChecked(groupPosition, b);
    }
}
