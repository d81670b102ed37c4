/*
 * Forwards a change of the all-notifications switch to the adapter's listener as the new checked
 * state, and does nothing while the adapter has no listener set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

class AllNotificationsCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingsAdapter owner;
    final NotificationSettingsAdapter.AllNotificationsViewHolder viewHolder;

    AllNotificationsCheckListener(NotificationSettingsAdapter.AllNotificationsViewHolder holder,
                                  NotificationSettingsAdapter adapter) {
        viewHolder = holder;
        owner = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is read when the event fires, so one set through setListener after this
        // holder was created still gets the event.
        if (owner.listener != null) {
            owner.listener.onAllNotificationsToggled(isChecked);
        }
    }
}
