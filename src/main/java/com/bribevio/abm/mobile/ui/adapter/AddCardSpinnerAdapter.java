/*
 * Backs a spinner of cards from a list it holds rather than copies. The closed spinner shows
 * either a "Select card" prompt or the label of the chosen card. The open list draws each checked
 * card as a disabled header row and every other card as a plain, enabled row.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.AddCardActivityFragment;

import java.util.ArrayList;

public class AddCardSpinnerAdapter extends BaseAdapter {

    private ArrayList<AddCardActivityFragment.CardItem> cards;

    /**
     * Starts false, and while false the closed spinner shows the fixed prompt instead of the
     * selected card's label.
     */
    private boolean showPrompt;

    public AddCardSpinnerAdapter(ArrayList<AddCardActivityFragment.CardItem> cards) {
        super();
        this.cards = cards;
    }

    public void setShowPrompt(boolean showPrompt) {
        this.showPrompt = showPrompt;
    }

    /**
     * True only for an index inside the list whose card is checked; any index outside the list
     * gives false.
     */
    private boolean isSelectable(int position) {
        return position >= 0 && position < cards.size() && cards.get(position).isChecked();
    }

    /**
     * A position outside the list yields an empty label instead of throwing.
     */
    private String getItemText(int position) {
        if (position >= 0 && position < cards.size()) {
            return cards.get(position).getLabel();
        } else {
            return "";
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Inverted, so checked cards are the disabled rows and tapping a header row does not
        // select it.
        return !isSelectable(position);
    }

    @Override
    public int getCount() {
        // The last card in the list is never counted, so it is never shown: 4 cards give 3, and an
        // empty list gives 0.
        int count = cards.size();
        if (count > 0) {
            --count;
        } else {
            count = 0;
        }

        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are tagged by style so a recycled dropdown row is not reused here; only a view
        // tagged "NON_DROPDOWN" is kept.
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.add_card_spinner_list_item, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }

        TextView textView = convertView.findViewById(android.R.id.text1);

        if (!showPrompt)
            textView.setText("Select card");
        else
            textView.setText(getItemText(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView tv = (TextView) convertView.findViewById(R.id.header_text);
        View hdTextBottomview = convertView.findViewById(R.id.divider_view);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        // Each branch sets all three visibilities because a recycled row may still carry the other
        // style.
        if (isSelectable(position)) {
            tv.setText(getItemText(position));
            tv.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            hdTextBottomview.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            hdTextBottomview.setVisibility(View.GONE);
            text.setText(getItemText(position));
        }
        return convertView;
    }


    @Override
    public Object getItem(int i) {
        // Throws for an index outside the list.
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
