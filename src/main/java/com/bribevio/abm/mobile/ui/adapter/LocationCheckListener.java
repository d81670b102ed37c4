/*
 * Handles a flip of a location switch. It finds the AddressItem bound to the holder, clears the
 * shown location text when the switch is turned off, reports the item's type and new state to the
 * listener, and shows the current-location button only while the switch is on.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.bribevio.abm.mobile.ui.items.AddressItem;

class LocationCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingsAdapter owner;
    final NotificationSettingsAdapter.LocationViewHolder viewHolder;

    LocationCheckListener(NotificationSettingsAdapter.LocationViewHolder holder, NotificationSettingsAdapter adapter) {
        viewHolder = holder;
        owner = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // get the location item at the holder's adapter position
            int position = viewHolder.getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION, a negative value, when the
            // holder is not bound to a row. In that case the event is dropped before items is
            // indexed.
            if (position < 0) {
                return;
            }
            AddressItem item = (AddressItem) owner.items.get(position);

            if (!isChecked) {
                viewHolder.locationText.setText("");
            }

            if (owner.listener != null) {
                owner.listener.onLocationTypeToggled(item.getType(), isChecked);
            }

             // This matches bindLocationItem, which sets the same button's visibility from
             // isPrimary when the row is bound.
             int visibility = isChecked ? View.VISIBLE : View.GONE;
             viewHolder.currentLocButton.setVisibility(visibility);
        }
}
