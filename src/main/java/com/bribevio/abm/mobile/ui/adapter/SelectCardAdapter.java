/*
 * Lists cards for selection, mixing text header rows (type 1) and card rows (type 2) chosen by
 * each item's getItemType(). A card row shows the card's name, an affiliation icon and a coloured
 * strip. A tap on a card row hands its Card to the registered OnCardClickListener. The click
 * handler is attached while binding, so the listener must be set before rows are bound for them to
 * be clickable.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.ui.items.SelectCardItem;
import com.bribevio.abm.mobile.ui.items.ContentItem;
import com.bribevio.abm.mobile.ui.items.TextItem;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

public class SelectCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ContentItem> items;
    private String tag = SelectCardAdapter.class.getSimpleName();
    /**
     * A pixel size read once in the constructor and used as the top and bottom margin of every
     * card container.
     */
    private int padding;

    public SelectCardAdapter(Context context, ArrayList<ContentItem> items) {

        this.context = context;
        this.items = items;
        padding = this.context.getResources().getDimensionPixelSize(R.dimen.search_select_card_padding);
    }

    private void bindCardItem(SelectCardItem item, CardHolder holder) {

        Card card = item.getCard();

        holder.cardName.setText(card.getName());

        int affiliationIcon = DeviceHelper.getAffiliationIcon(card.getAffiliation());

        // A result of zero or less means no icon was found; the image is left as it was and the
        // miss is logged.
        if (affiliationIcon > 0)
            holder.affiliation.setImageResource(affiliationIcon);
        else
            Logger.debug(tag, "Resource not found for affliation:" + card.getAffiliation());

        int color;

        // Cards without a colour code get the default strip colour; any code given must parse with
        // Color.parseColor or binding throws.
        if (card.getColorCode() != null) {
            color = Color.parseColor(card.getColorCode());
        } else {
            color = ContextCompat.getColor(context, R.color.default_card_strip_color);
        }

        holder.background.setColor(color);

        // Checked at bind time, so rows bound while no listener is set get no click handler.
        if (listener != null) {
            holder.container.setOnClickListener(new SelectCardClickListener(this, card));
        }

    }

    private void bindHeaderItem(TextItem item, TextHolder holder) {

        holder.text.setText(item.getText());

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

        // Any type other than 1 or 2 is rejected with an exception.
        if (type == 2) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_card, parent, false);

            holder = new CardHolder(v);

        } else if (type == 1) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_card_text, parent, false);

            holder = new TextHolder(v);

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

        // Dispatches on the holder's class and casts the item to match, so each item's
        // getItemType() must agree with its class.
        if (holder instanceof CardHolder) {

            SelectCardItem item = (SelectCardItem) items.get(position);

            CardHolder cardHolder = (CardHolder) holder;

            bindCardItem(item, cardHolder);

        } else if (holder instanceof TextHolder) {

            TextItem item = (TextItem) items.get(position);

            TextHolder textHolder = (TextHolder) holder;

            bindHeaderItem(item, textHolder);

        }

    }

    class CardHolder extends RecyclerView.ViewHolder {

        private TextView cardName;
        private ImageView affiliation;
        private GradientDrawable background;

        private View container;

        public CardHolder(View itemView) {

            super(itemView);

            cardName = (TextView) itemView.findViewById(R.id.card_name);

            affiliation = (ImageView) itemView.findViewById(R.id.card_affiliation);

            container = itemView.findViewById(R.id.card_container);

            // The row background must be a LayerDrawable holding a GradientDrawable layer with id
            // shape_id. mutate() keeps the colour of one row from changing other rows that share
            // the drawable.
            LayerDrawable bgDrawable = (LayerDrawable) itemView.getBackground().mutate();

            background = (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.shape_id);

            // Replaces the container's layout params so it wraps its content, with the padding
            // dimension above and below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.setMargins(0, padding, 0, padding);

            container.setLayoutParams(lp);
        }
    }

    public class TextHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public TextHolder(View itemView) {

            super(itemView);

            text = (TextView) itemView.findViewById(R.id.text);

        }
    }

    // Select card item click listener

    OnCardClickListener listener;

    /**
     * Affects only rows bound after this call.
     */
    public void setOnCardClickListener(OnCardClickListener listener) {

        this.listener = listener;
    }

    /**
     * Receives the Card behind the tapped row.
     */
    public interface OnCardClickListener {
        public void onCardClick(Card item);
    }

}
