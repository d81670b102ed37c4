/*
 * Reports which location type was picked when the current-location button of a location row is
 * tapped. It uses the row the holder is bound to at that moment.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.AddressItem;

class LocationClickListener implements View.OnClickListener {

    final NotificationSettingsAdapter owner;
    final NotificationSettingsAdapter.LocationViewHolder viewHolder;


    LocationClickListener(NotificationSettingsAdapter.LocationViewHolder holder, NotificationSettingsAdapter adapter) {
        viewHolder = holder;
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        // get the location item at the holder's adapter position
        int position = viewHolder.getAdapterPosition();
        // A negative adapter position means the holder has no bound row, so the click is ignored
        // rather than reading items with an invalid index.
        if (position < 0) {
            return;
        }
        AddressItem item = (AddressItem) owner.items.get(position);

        if (owner.listener != null) {
            owner.listener.onLocationTypeSelected(item.getType());
        }

    }
}
