/*
 * Shows a mixed list of spending and savings rows in a RecyclerView. Each item's getCount() value
 * picks the layout: 1 for a spend line, 2 for a card's savings breakdown and 3 for a best-card
 * suggestion. onCreateViewHolder inflates the layout and caches the parent's context, which
 * binding later uses for colours and strings. onBindViewHolder then fills the row according to the
 * item's class, so an item's class and its getCount() value must agree or the holder cast fails.
 * setItems must be called before the list is shown, because every count and lookup reads the held
 * list.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.items.BestSuggestionItem;
import com.bribevio.abm.mobile.ui.items.SavingsDetailsItem;
import com.bribevio.abm.mobile.ui.items.SpentItem;
import com.bribevio.abm.mobile.util.DeviceHelper;

import java.util.ArrayList;

public class SavingsAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder; binding always follows holder creation, so it
     * is set by the time onBindViewHolder reads it.
     */
    private Context context;
    private ArrayList<Countable> items;


    public SavingsAdapter() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Reuses Countable.getCount() as the view type; only 1, 2 and 3 are handled in
        // onCreateViewHolder.
        return items.get(position).getCount();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder wHolder = null;

        context = parent.getContext();

        View v;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.savings_list_item, parent, false);
                wHolder = new SpentHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_savings_details_item, parent, false);
                wHolder = new DetailsHolder(v);
                break;

            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_saving_details_bestcard_suggestion, parent, false);
                wHolder = new BestSuggestionHolder(v);
                break;
        }
        return wHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class checks run in this order, so an item that is an instance of more than one
        // class binds as the first match.
        if (items.get(position) instanceof SpentItem) {

            SpentItem option = (SpentItem) items.get(position);

            SpentHolder spentHolder = (SpentHolder) holder;

            spentHolder.dateSpent.setText(option.getDate());

            spentHolder.merchantSpent.setText(option.getMerchant());

            // The saving amount gets one colour when the spend was on the best card and another
            // otherwise.
            if (option.isBestCard())
                spentHolder.savingSpent.setTextColor(ContextCompat.getColor(context, R.color.spent_info_best_card_color));
            else
                spentHolder.savingSpent.setTextColor(ContextCompat.getColor(context, R.color.spent_info_other_card_color));

            spentHolder.savingSpent.setText(option.getSaving());
        } else if (items.get(position) instanceof BestSuggestionItem) {

            BestSuggestionItem placeItem = (BestSuggestionItem) items.get(position);

            BestSuggestionHolder detailsHolder = (BestSuggestionHolder) holder;

            // The total saving is the sum of the three parts: cashback 10.5, free gifts 2 and
            // reward 3 give 15.5 before formatting.
            float moneySaved = placeItem.getCashback() + placeItem.getFreeGifts() +
                    placeItem.getReward();

            String output = DeviceHelper.formatDecimal(moneySaved);

            String html = context.getString(R.string.saving_details_best_suggestion_amount);

            // Every "%a" in the string resource becomes the rupee sign followed by the formatted
            // total.
            html = replacePlaceholder(html, "%a", "\u20b9" + output);

            detailsHolder.couldSave.setText(html);

            detailsHolder.cashback.setText(DeviceHelper.formatDecimal(placeItem.getCashback()));

            detailsHolder.reward.setText(DeviceHelper.formatDecimal(placeItem.getReward()));

            detailsHolder.moneySaved.setText("\u20b9" + output);

            // The card name and logo are set only when the item has them.
            if (placeItem.getCardName() != null) {
                detailsHolder.cardName.setText(placeItem.getCardName());
            }

            if (placeItem.getAffiliation() != null) {

                int affIcon = DeviceHelper.getAffiliationIcon(placeItem.getAffiliation());

                detailsHolder.affiliationLogo.setBackgroundResource(affIcon);
            }

            // The free-gift row and its plus icon are made visible on every bind.
            detailsHolder.freeGiftAddIcon.setVisibility(View.VISIBLE);

            detailsHolder.freeGiftsLayout.setVisibility(View.VISIBLE);

            detailsHolder.freeGifts.setText(DeviceHelper.formatDecimal(placeItem.getFreeGifts()));

            if (placeItem.getColorCode() != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so colour codes must be in a form such as "#RRGGBB".
                detailsHolder.stripBackground.setColor(Color.parseColor(placeItem.getColorCode()));
            }

        } else if (items.get(position) instanceof SavingsDetailsItem) {
            SavingsDetailsItem detailsItem = (SavingsDetailsItem) items.get(position);
            DetailsHolder detailsHolder = (DetailsHolder) holder;

            float moneySaved = detailsItem.getCashback() + detailsItem.getFreeGifts() +
                    detailsItem.getReward();

            String output = DeviceHelper.formatDecimal(moneySaved);

            detailsHolder.cashback.setText(DeviceHelper.formatDecimal(detailsItem.getCashback()));

            detailsHolder.reward.setText(DeviceHelper.formatDecimal(detailsItem.getReward()));

            detailsHolder.moneySaved.setText("\u20b9" + output);

            if (detailsItem.getCardName() != null) {
                detailsHolder.cardName.setText(detailsItem.getCardName());
            }

            // The icon marks whether this card was the best one to have used.
            if(detailsItem.isBestCard()){
                detailsHolder.smiley.setImageResource(R.drawable.ic_best_swipe);
            }else{
                detailsHolder.smiley.setImageResource(R.drawable.ic_wrong_swipe);
            }

            if (detailsItem.getAffiliation() != null) {

                int affIcon = DeviceHelper.getAffiliationIcon(detailsItem.getAffiliation());

                detailsHolder.affiliationLogo.setBackgroundResource(affIcon);
            }

            detailsHolder.freeGiftAddIcon.setVisibility(View.VISIBLE);

            detailsHolder.freeGiftsLayout.setVisibility(View.VISIBLE);

            detailsHolder.freeGifts.setText(DeviceHelper.formatDecimal(detailsItem.getFreeGifts()));

            if (detailsItem.getColorCode() != null) {
                detailsHolder.stripBackground.setColor(Color.parseColor(detailsItem.getColorCode()));
            }

        }

    }

    public void setItems(ArrayList<Countable> items) {
        this.items = items;
    }

    /**
     * String.replace replaces every occurrence and leaves the text unchanged when the placeholder
     * is absent.
     */
    private String replacePlaceholder(String whole, String placeholder, String value) {

        return whole.replace(placeholder, value);

    }

    private class SpentHolder extends RecyclerView.ViewHolder {

        public TextView dateSpent;
        public TextView merchantSpent;
        public TextView savingSpent;

        public SpentHolder(View itemView) {
            super(itemView);
            dateSpent = (TextView) itemView.findViewById(R.id.date_spent);
            merchantSpent = (TextView) itemView.findViewById(R.id.merchant_spent);
            savingSpent = (TextView) itemView.findViewById(R.id.saving_spent);
        }
    }

    /**
     * Holds the views of a type 2 savings-breakdown row, including the icon that marks the best or
     * a wrong card.
     */
    private class DetailsHolder extends RecyclerView.ViewHolder {
        public TextView cashback;
        public TextView reward;

        public TextView moneySaved;

        public TextView freeGiftAddIcon;

        public LinearLayout freeGiftsLayout;

        public TextView freeGifts;

        public TextView cardName;

        public ImageView affiliationLogo;
        public ImageView smiley;

        RelativeLayout cardStripContainer;
        GradientDrawable stripBackground;

        public DetailsHolder(View itemView) {
            super(itemView);

            cashback = (TextView) itemView.findViewById(R.id.savings_cashback);
            reward = (TextView) itemView.findViewById(R.id.savings_details_reward);
            moneySaved = (TextView) itemView.findViewById(R.id.savings_money_saved);
            freeGiftsLayout = itemView.findViewById(R.id.free_gifts_layout);
            freeGiftAddIcon = (TextView) itemView.findViewById(R.id.free_gift_add_icon);
            freeGifts = (TextView) itemView.findViewById(R.id.savings_details_free_gifts);
            cardName = (TextView) itemView.findViewById(R.id.details_card_name);
            affiliationLogo = (ImageView) itemView.findViewById(R.id.affiliation_logo);
            smiley = itemView.findViewById(R.id.smiley);
            cardStripContainer = itemView.findViewById(R.id.card_strip_container);

            // The strip layout's background must be a GradientDrawable or this cast throws;
            // it is mutated so recoloring it leaves other views' drawable state untouched.
            stripBackground = (GradientDrawable) cardStripContainer.getBackground().mutate();

        }
    }

    /**
     * Holds the same views and ids as DetailsHolder, plus the "could save" line and minus the
     * icon. The two layouts must therefore use matching ids.
     */
    private class BestSuggestionHolder extends RecyclerView.ViewHolder {

        public TextView couldSave;

        public TextView cashback;
        public TextView reward;

        public TextView moneySaved;

        public TextView freeGiftAddIcon;

        public LinearLayout freeGiftsLayout;

        public TextView freeGifts;

        public TextView cardName;

        public ImageView affiliationLogo;

        RelativeLayout cardStripContainer;
        GradientDrawable stripBackground;

        public BestSuggestionHolder(View itemView) {
            super(itemView);

            couldSave = itemView.findViewById(R.id.savings_could_save);
            cashback = (TextView) itemView.findViewById(R.id.savings_cashback);
            reward = (TextView) itemView.findViewById(R.id.savings_details_reward);
            moneySaved = (TextView) itemView.findViewById(R.id.savings_money_saved);
            freeGiftsLayout = itemView.findViewById(R.id.free_gifts_layout);
            freeGiftAddIcon = (TextView) itemView.findViewById(R.id.free_gift_add_icon);
            freeGifts = (TextView) itemView.findViewById(R.id.savings_details_free_gifts);
            cardName = (TextView) itemView.findViewById(R.id.details_card_name);
            affiliationLogo = (ImageView) itemView.findViewById(R.id.affiliation_logo);
            cardStripContainer = itemView.findViewById(R.id.card_strip_container);

            // As in DetailsHolder, the strip background must be a GradientDrawable.
            stripBackground = (GradientDrawable) cardStripContainer.getBackground().mutate();

        }
    }


}
