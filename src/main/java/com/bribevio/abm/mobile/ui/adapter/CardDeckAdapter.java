/*
 * Renders each Card as a deck row. The row's background shape is tinted with the card's color
 * code, or with a default color when it has none. The name is filled in, and a payment network
 * icon is shown when DeviceHelper has one for the card's affiliation.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;

import java.util.List;

public class CardDeckAdapter extends ArrayAdapter<Card> {


    private static final String TAG = CardDeckAdapter.class.getSimpleName();
    private Context context;

    public CardDeckAdapter(Context context, List<Card> cardList) {
        // Resource id 0 is passed because getView inflates card_deck_item itself rather than using
        // ArrayAdapter's default text view.
        super(context, 0, cardList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the item view and get the card
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.card_deck_item, parent, false);
        Card deck = getItem(position);
        // Set card background color
        LayerDrawable dr = (LayerDrawable)  view.getBackground().mutate();
        GradientDrawable shape = (GradientDrawable) dr.findDrawableByLayerId(R.id.shape_id);
        String cardColor = deck.getColorCode();

        // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException on
        // one it cannot parse. A null code falls back to the default strip color.
        if(cardColor != null){
            shape.setColor(Color.parseColor(cardColor));
        }else{

            shape.setColor(ContextCompat.getColor(context, R.color.default_card_strip_color));
        }

        // Set deck name
        ((TextView) view.findViewById(R.id.card_name))
                .setText(deck.getName());
        // Set payment network icon
        int icon = DeviceHelper.getAffiliationIcon(deck.getAffiliation());
        // show payment icon if found, else just log it
        if(icon != 0){
            ((ImageView) view.findViewById(R.id.card_affiliation))
                    .setImageResource(icon);

        }else{
            Logger.warn(TAG, "Resource not found for affliation:" + deck.getAffiliation());
        }

        return view;
    }


}
