/*
 * Supplies rows for a navigation drawer list from AddressData entries, where each entry is either
 * a separator or a titled row with an icon and an optional count badge. getView inflates a row
 * once per recycled view, keeps its child views in a DrawerViewHolder stored as the view tag, and
 * fills them from the entry at the position.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.items.AddressData;

import java.util.ArrayList;

/**
 * Custom adapter for list of items in the navigation drawer.
 */
public class DrawerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<AddressData> items;

    public DrawerListAdapter(Context context, ArrayList<AddressData> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        DrawerViewHolder holder;

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused.
        if (v == null) {
            holder = new DrawerViewHolder();
            v = inflater.inflate(R.layout.drawer_list_item, viewGroup, false);
            holder.titleView = (TextView) v.findViewById(R.id.item_name);
            holder.badgeView = (TextView) v.findViewById(R.id.badge);
            holder.iconView = (ImageView) v.findViewById(R.id.item_icon);
            v.setTag(holder);
        } else {
            holder = (DrawerViewHolder) v.getTag();
        }

        View container = v.findViewById(R.id.item_view);
        View sep = v.findViewById(R.id.section_view);

        AddressData item = items.get(i);

        // An entry whose street is exactly "-sep-" is drawn as a separator, and the normal item
        // container is hidden.
        if (item.getStreet().equals("-sep-")) {
            container.setVisibility(View.GONE);
            sep.setVisibility(View.VISIBLE);
        } else {
            // Rows other than positions 0 and 5 get a top padding of 34 pixels.
            if(i > 0 && i != 5){
                container.setPadding(0, 34, 0, 0);
            }
            container.setVisibility(View.VISIBLE);
            sep.setVisibility(View.GONE);
        }

        holder.titleView.setText(item.getStreet());
        holder.iconView.setImageResource(item.getPostalCode());

        int badge = item.getHouseNumber();
        // The house number drives the badge. For example, 3 shows a badge reading "3", while 0 or
        // any negative value hides it.
        if (badge > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText(String.valueOf(badge));
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        return v;
    }

    private static class DrawerViewHolder {
        private TextView titleView;
        private TextView badgeView;
        private ImageView iconView;

    }

}
