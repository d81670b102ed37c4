package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.AddCardActivityFragment;

import java.util.List;

/**
 * Spinner adapter whose checked items act as section headers in the dropdown.
 */
public class HeaderSpinnerAdapter extends ArrayAdapter<AddCardActivityFragment.CardItem> {

    public HeaderSpinnerAdapter(Context context, int textViewResourceId,
                                List<AddCardActivityFragment.CardItem> items) {
        super(context, textViewResourceId, items);
    }

    /**
     * Header items and items without a label are disabled, so not all items are enabled
     *
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The last item of the list is not shown, so it is excluded from the count
     *
     */
    @Override
    public int getCount() {
        int mCount = super.getCount();
        // Backing list keeps one more item than the spinner shows; e.g. 5 stored items report a
        // count of 4, and an empty list stays 0.
        return mCount > 0 ? mCount - 1 : mCount;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Rebuilds when the recycled view carries another tag, since getView and getDropDownView
        // inflate different layouts.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.spinner_dropdown_item, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView textView = (TextView) convertView.findViewById(R.id.header_text);
        View v = (View) convertView.findViewById(R.id.divider_view);
        TextView text = (TextView) convertView.findViewById(R.id.text);

        if (isHeader(position)) {
            textView.setText(getLabel(position));
            // Header text is hidden when its label is empty, so an unlabeled header takes no
            // space.
            if (!TextUtils.isEmpty(getLabel(position))) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            text.setVisibility(View.GONE);
            // Header at position 0 gets no divider above it; the divider is left as the layout
            // inflated it.
            if (position != 0) {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
            text.setText(getLabel(position));
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Both layouts share one view type; the tag check above picks the right layout instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.add_card_spinner_list_item, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }

        // Set the text on the TextView
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(getLabel(position));

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Return true for non-header items that have a label
     *
     */
    @Override
    public boolean isEnabled(int position) {
        return !isHeader(position) && !TextUtils.isEmpty(getLabel(position));
    }

    /**
     * Return the label of the item at position, or an empty string when out of range
     *
     */
    private String getLabel(int position) {
        // Bound is getCount() + 1 so the hidden last item still yields its label; with 5 stored
        // items positions 0 to 4 are read.
        return (position >= 0 && position < getCount() + 1) ? getItem(position).getLabel() : "";
    }

    /**
     * Return true when the item at position is marked as a header
     *
     */
    private boolean isHeader(int position) {
        // Bound is getCount() alone, so the hidden last item is never treated as a header.
        return position >= 0 && position < getCount() && getItem(position).isChecked();
    }
}
