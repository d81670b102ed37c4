/*
 * Spinner adapter over a card list that hides the list's last entry, because getCount reports one
 * fewer item. Both the closed spinner view and the dropdown rows show the card name from
 * getNameAt. Each view kind is tagged with a string, so a recycled view of the other kind is
 * inflated again instead of reused.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;

import java.util.List;

public class CardSpinnerAdapter extends ArrayAdapter<Card> {

    public CardSpinnerAdapter(
            Context context, int textViewResourceId, List<Card> items) {
        super(context, textViewResourceId, items);
    }

    private String getNameAt(int position) {
        // For a non-empty list, getCount() + 1 equals the real list size, so every real index
        // passes. Any other position yields an empty name.
        if (position >= 0 && position < getCount() + 1) {
            return getItem(position).getName();
        }
        return "";
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: 4 cards report a count of 3, so positions 0 to 2 are shown and index 3 is never
        // offered. An empty list stays at 0.
        if (count > 0)
            return count - 1; // the last entry is not displayed

        return count;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Only views tagged DROPDOWN are reused here. The header text and divider in that layout
        // are always hidden, which leaves just the item text.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            convertView.setTag("DROPDOWN");

        }

        TextView headerText = (TextView) convertView.findViewById(R.id.header_text);
        View divider = convertView.findViewById(R.id.divider_view);
        TextView itemText = (TextView) convertView.findViewById(R.id.text);

        headerText.setVisibility(View.GONE);
        itemText.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);

        String currentItem = getNameAt(position);

        itemText.setText(currentItem);
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A dropdown-tagged view is not reused, since spinner_item has another structure with its
        // text in android.R.id.text1.
        if ((convertView == null) || (!convertView.getTag().toString().equals("NON_DROPDOWN"))) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        String cardName = getNameAt(position);
        textView.setText(cardName);
        return convertView;
    }


}
