/*
 * Shows cards whose details hold several alternatives, so the user can pick one per card from
 * radio buttons. Each item's getItemType() picks the row: 5 for a card, 3 for a static header and
 * 11 for a bank heading. For a card, the first of name, affiliation, affiliation category and type
 * that contains "|" is split into the choices. The bank name and the other available columns form
 * the row's title. Picks and arrow taps go through RadioCheckedListener and ConflictToggleListener
 * to the registered OnSelectCardTypeListener, and only the row at selectedPosition shows its
 * choices expanded.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.model.heading.HeadingItem;
import com.bribevio.abm.mobile.ui.ItemTypeProvider;
import com.bribevio.abm.mobile.ui.CardItem;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SelectCardTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so the listener classes log under the same tag.
     */
    static final String TAG = SelectCardTypeAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<ItemTypeProvider> items;
    private Typeface typeface = null;
    /**
     * The row whose choices are shown expanded; it is position 1 until setSelectedPosition changes
     * it.
     */
    private int selectedPosition = 1;

    public SelectCardTypeAdapter(Context context, ArrayList<ItemTypeProvider> items) {

        this.context = context;
        this.items = items;
        // Loaded once here and applied to every radio button built in onBindViewHolder.
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/NotoSans-Regular.ttf");

    }

    /**
     * Each available column is prefixed with " / ". With columns "N", "Not available" and "T" this
     * returns " / N / T", which after bank name "B" gives the title "B / N / T".
     */
    private String buildGroupHeader(String column1, String column2, String column3) {

        StringBuilder groupHeaderBuilder = new StringBuilder();

        if (isAvailable(column1)) {
            groupHeaderBuilder.append(" / ");
            groupHeaderBuilder.append(column1);
        }

        if (isAvailable(column2)) {
            groupHeaderBuilder.append(" / ");
            groupHeaderBuilder.append(column2);
        }

        if (isAvailable(column3)) {
            groupHeaderBuilder.append(" / ");
            groupHeaderBuilder.append(column3);
        }

        return groupHeaderBuilder.toString();

    }

    /**
     * Splits a column into its conflicting values, separated by "|".
     */
    private String[] splitConflicts(String column) {

        // Pattern.quote is needed because split takes a regex, in which a bare "|" matches the
        // empty string and would split between every character.
        return column.split(Pattern.quote("|"));

    }

    private boolean isAvailable(String value) {

        // Null, empty and "Not available" in any letter case all count as missing.
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("Not available");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int type) {

        RecyclerView.ViewHolder holder = null;

        View v;

        // Any type other than 5, 3 or 11 throws.
        if (type == 5) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_card_type, parent, false);

            holder = new CardTypeHolder(v);

            ((CardTypeHolder)holder).getAdapterPosition();

        } else if (type == 3) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_card_header_text, parent, false);

            holder = new HeaderHolder(v);

        } else if (type == 11) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_card_dynamic_text, parent, false);

            holder = new BankHolder(v);

        } else {

            throw new RuntimeException("there is no type that matches the type "
                    + type + " make sure your using types correctly");

        }

        return holder;

    }

    @Override
    public int getItemViewType(int position) {

        return items.get(position).getItemType();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CardTypeHolder) {
            CardItem item = (CardItem) items.get(position);

            CardTypeHolder cardHolder = (CardTypeHolder) holder;

            Card card = item.getCard();

            String bankName = card.getBankName();

            String column1 = card.getName();

            String column2 = card.getAffiliation();

            String column3 = card.getAffiliationCategory();

            String column4 = card.getType();

            StringBuilder groupHeaderBuilder = new StringBuilder();

            String[] conflicts = null;

            if (!TextUtils.isEmpty(bankName)) {

                groupHeaderBuilder.append(bankName);
            }

            // Only the first column containing "|" supplies the choices. For name "A|C" and type
            // "X|Y", the choices are A and C, and "X|Y" goes into the title unchanged.
            if (column1 != null && column1.contains("|")) {

                conflicts = splitConflicts(column1);

                String groupHeader = buildGroupHeader(column2, column3, column4);

                if (!TextUtils.isEmpty(groupHeader)) {

                    groupHeaderBuilder.append(groupHeader);

                }

            } else if (column2 != null && column2.contains("|")) {

                conflicts = splitConflicts(column2);

                String groupHeader = buildGroupHeader(column1, column3, column4);

                if (!TextUtils.isEmpty(groupHeader)) {

                    groupHeaderBuilder.append(groupHeader);

                }

            } else if (column3 != null && column3.contains("|")) {

                conflicts = splitConflicts(column3);

                String groupHeader = buildGroupHeader(column1, column2, column4);

                if (!TextUtils.isEmpty(groupHeader)) {

                    groupHeaderBuilder.append(groupHeader);

                }

            } else if (column4 != null && column4.contains("|")) {

                conflicts = splitConflicts(column4);

                String groupHeader = buildGroupHeader(column1, column2, column3);

                if (!TextUtils.isEmpty(groupHeader)) {

                    groupHeaderBuilder.append(groupHeader);

                }

            } else {

                // A card with no "|" in any of the four columns binds nothing.
                return;

            }

            Logger.debug(TAG, "conflicts: " + conflicts.toString());

            Logger.debug(TAG, "groupHeaderBuilder: " + groupHeaderBuilder);


            if (conflicts != null) {

                cardHolder.groupName.setText(groupHeaderBuilder);

                // Recycled holders still hold the previous card's buttons, so the group is emptied
                // first. Its listener is also removed, because adding a checked button makes
                // RadioGroup report a change, and that report would otherwise reach the listener
                // during binding.
                cardHolder.radioGroup.removeAllViews();

                cardHolder.radioGroup.setOnCheckedChangeListener(null);

                int count = conflicts.length;

                if (position != selectedPosition) {
                    cardHolder.radioGroup.setVisibility(View.GONE);
                    cardHolder.conflictToggler.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_down_arrow));
                } else {
                    cardHolder.radioGroup.setVisibility(View.VISIBLE);
                    cardHolder.conflictToggler.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_up_arrow));
                }

                for (int i = 0; i < count; i++) {

                    View view = LayoutInflater.from(context).inflate(R.layout.inflate_radio_button, null, false);

                    RadioButton rb = (RadioButton) view.findViewById(R.id.item1);

                    rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // check the button at the card's selection position

                    boolean isChecked = false;

                    // The button whose index equals the card's selection position starts checked;
                    // a value outside the choices leaves none checked.
                    if (i == card.getSelectionPosition())
                        isChecked = true;

                    rb.setChecked(isChecked);

                    Logger.debug(TAG, "conflicts: " + conflicts);

                    rb.setText(conflicts[i]);

                    rb.setTypeface(typeface);

                    // Button ids are the choice indexes 0 to count-1. RadioCheckedListener uses
                    // the id to find the chosen button and reports it as i.
                    rb.setId(i);

                    cardHolder.radioGroup.addView(view);

                }

                // RadioCheckedListener reads the row position from this tag.
                cardHolder.radioGroup.setTag(position);
                cardHolder.radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
                cardHolder.conflictToggler.setOnClickListener(new ConflictToggleListener(this, position, cardHolder));

            }
        } else if (holder instanceof BankHolder) {
            HeadingItem item = (HeadingItem) items.get(position);

            BankHolder headerHolder = (BankHolder) holder;

            headerHolder.bankName.setText(item.getTitle());

        }

    }

    /**
     * Type 3 rows have no data to bind.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {

            super(itemView);

        }
    }

    public class BankHolder extends RecyclerView.ViewHolder {

        private TextView bankName;

        public BankHolder(View itemView) {

            super(itemView);

            bankName = (TextView) itemView.findViewById(R.id.bank_name);

        }
    }

    // Select Card item holder

    public class CardTypeHolder extends RecyclerView.ViewHolder {

        /**
         * Package-visible so ConflictToggleListener can pass the group and the arrow to the
         * callback.
         */
        RadioGroup radioGroup;
        ImageView conflictToggler;
        private TextView groupName;

        public CardTypeHolder(View itemView) {
            super(itemView);


            groupName = (TextView) itemView.findViewById(R.id.group_name);
            radioGroup = itemView.findViewById(R.id.card_radio_group);
            conflictToggler = itemView.findViewById(R.id.conflict_toggler);
        }
    }

    // Select card type listener

    OnSelectCardTypeListener listener;

    public void setSelectCardTypeListener(OnSelectCardTypeListener l) {

        listener = l;

    }

    /**
     * Takes effect when rows are next bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * onCardTypeSelected receives the row position, the chosen text and its index.
     * onConflictToggled receives the row's radio group and arrow image, to expand or collapse the
     * choices.
     */
    public interface OnSelectCardTypeListener {

        void onCardTypeSelected(int position, String value, int i);

        void onConflictToggled(int position, RadioGroup radioGroup, ImageView toggler);

    }

}
