/*
 * Lists the user's cards, each drawn from a CardItem, along with rows that offer to add a card.
 * setCards must be called before the list is laid out, because getItemCount reads the list
 * directly. onBindViewHolder runs six binders on each card holder, and each binder writes either a
 * value or an empty default, so a recycled holder never shows fields from the card it held before.
 * The add-card row gets its click listener once, at creation, and that listener looks up the
 * adapter's AddCardListener only when tapped.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;
import com.bribevio.abm.mobile.ui.ItemTypeProvider;
import com.bribevio.abm.mobile.ui.items.CardItem;
import com.bribevio.abm.mobile.util.DeviceHelper;

import java.util.ArrayList;

public class MyCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by AddCardClickListener at tap time, so it can be set after holders exist.
     */
    AddCardListener listener;
    private ArrayList<ItemTypeProvider> cards;
    private Context context;

    public MyCardsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The types "credit" and "debit", in any letter case, are shown as localized strings. Any
     * other type is shown as given; for example, "Prepaid" stays "Prepaid".
     */
    private void bindCardType(CardViewHolder holder, CardItem CardItem) {
        String cardType = CardItem.getType();
        String cardTypeText = cardType;
        if (cardType.equalsIgnoreCase("credit")) {
            cardTypeText = context.getString(R.string.credit_card);
        } else if (cardType.equalsIgnoreCase("debit")) {
            cardTypeText = context.getString(R.string.debit_card);
        }
        // An empty type clears the text, so a recycled holder drops the previous card's type.
        if (!TextUtils.isEmpty(cardType)) {
            holder.cardTypeText.setText(cardTypeText);
        } else {
            holder.cardTypeText.setText("");
        }
    }

    private void bindCardColor(CardViewHolder holder, CardItem CardItem) {
        String colorCode = CardItem.getColorCode();
        if (!TextUtils.isEmpty(colorCode)) {
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // for text it cannot parse. A fixed default colour is used when the item has none.
            holder.stripShape.setColor(Color.parseColor(colorCode));
        } else {
            holder.stripShape.setColor(Color.parseColor("#689F38"));
        }

    }

    private void bindCardAffiliation(CardViewHolder holder, CardItem CardItem) {
        String affiliation = CardItem.getAffiliation();
        if (!TextUtils.isEmpty(affiliation)) {
            // DeviceHelper turns the affiliation text into a drawable resource id.
            int resource = DeviceHelper.getAffiliationIcon(affiliation);
            holder.affiliationIcon.setImageResource(resource);
        } else {
            // Resource 0 clears the image, so a recycled holder shows no icon left from an earlier
            // card.
            holder.affiliationIcon.setImageResource(0);
        }
    }

    private void bindCardName(CardViewHolder holder, CardItem CardItem) {
        String CardName = CardItem.getName();
        String expiry = CardItem.getExpiry();
        if (!TextUtils.isEmpty(CardName)) {
            holder.cardNameText.setText(CardName);
        } else {
            holder.cardNameText.setText("");
        }
        if (!TextUtils.isEmpty(expiry)) {
            // The getExpiry value becomes the last group of a masked number. For example, "1234"
            // is shown as "XXXX-XXXX-XXXX-1234".
            holder.cardNumberText.setText("XXXX-XXXX-XXXX-" + expiry);
            holder.cardNumberText.setVisibility(View.VISIBLE);
        } else {
            // The view is hidden here and shown again above when a recycled holder gets a card
            // with an expiry.
            holder.cardNumberText.setVisibility(View.GONE);
        }
    }

    private void bindCardImage(CardViewHolder holder, CardItem CardItem) {
        // The value of getCardNumber is used as the image URL for the bank thumbnail.
        String thumbUrl = CardItem.getCardNumber();
        if (!TextUtils.isEmpty(thumbUrl)) {
            // Picasso loads the image asynchronously and passes it through
            // CircleBitmapTransformation before setting it.
            Picasso.with(context).load(thumbUrl)
                    .transform(new CircleBitmapTransformation())
                    .into(holder.bankThumb);
        } else {
            // Cancelling first stops an earlier load for this recycled view from arriving after
            // the image has been cleared.
            Picasso.with(context).cancelRequest(holder.bankThumb);
            holder.bankThumb.setImageDrawable(null);
        }
    }

    private void bindBankName(CardViewHolder holder, CardItem CardItem) {
        String bankname = CardItem.getBankName();
        if (!TextUtils.isEmpty(bankname)) {
            holder.bankNameText.setText(bankname);
        } else {
            holder.bankNameText.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // cards must already be set by setCards, because it is read here without a null check.
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            // Type 14 is the add-card row and type 13 is a card. Other types produce no holder.
            case 14:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_another_card, parent, false);
                viewHolder = new AddCardViewHolder(view);
                break;
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_card, parent, false);
                viewHolder = new CardViewHolder(view);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            CardItem cardItem = (CardItem) cards.get(position);

            bindBankName((CardViewHolder) holder, cardItem);
            bindCardImage((CardViewHolder) holder, cardItem);
            bindCardName((CardViewHolder) holder, cardItem);
            bindCardType((CardViewHolder) holder, cardItem);
            bindCardAffiliation((CardViewHolder) holder, cardItem);
            bindCardColor((CardViewHolder) holder, cardItem);
        } else if (holder instanceof AddCardViewHolder) {
            // no-op; nothing to bind here
        } else {
            // Any holder that is neither a card holder nor an add-card holder is treated as an
            // error.
            throw new RuntimeException("No view type found ");
        }
    }

    public void setListener(AddCardListener listener) {
        this.listener = listener;
    }

    public void setCards(ArrayList<ItemTypeProvider> cards) {
        this.cards = cards;
    }

    public interface AddCardListener {
        void onAddCardClicked();
    }

    class AddCardViewHolder extends RecyclerView.ViewHolder {
        public Button addCardButton;

        public AddCardViewHolder(View itemView) {
            super(itemView);
            addCardButton = (Button) itemView.findViewById(R.id.add_another_card);
            // Attached once per holder, because the tap does not depend on the row's position.
            addCardButton.setOnClickListener(new AddCardClickListener(this, MyCardsAdapter.this));


        }
    }

    private class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView cardTypeText;
        public TextView cardNameText;
        public TextView cardNumberText;
        public TextView bankNameText;
        public ImageView affiliationIcon;
        public ImageView bankThumb;
        public RelativeLayout cardStrip;

        private LayerDrawable stripBackground;
        private GradientDrawable stripShape;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardTypeText = (TextView) itemView.findViewById(R.id.tv_card_type);
            cardNameText = (TextView) itemView.findViewById(R.id.card_name);
            cardNumberText = (TextView) itemView.findViewById(R.id.tv_card_number);
            bankNameText = (TextView) itemView.findViewById(R.id.tv_bank_name);
            affiliationIcon = (ImageView) itemView.findViewById(R.id.card_affiliation);
            bankThumb = (ImageView) itemView.findViewById(R.id.iv_bank_thumb);
            cardStrip = (RelativeLayout) itemView.findViewById(R.id.card_strip);
            // mutate gives this holder its own copy of the background, so setting the strip colour
            // changes only this card and not other views built from the same drawable.
            stripBackground = (LayerDrawable) cardStrip.getBackground().mutate();
            // The shape layer is found by its id so that bindCardColor can recolour it directly.
            stripShape = (GradientDrawable) stripBackground.findDrawableByLayerId(R.id.shape_id);

        }
    }
}
