/*
 * Handles a tap on one affiliation image in the add-card screen. Each listener is built for one
 * position and holds the affiliation names and the full card list. A tap applies the shared filter
 * to every affiliation image, then clears it from the tapped one, so only that image shows
 * unfiltered.
 */
package com.bribevio.abm.mobile.ui;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class CardPickerClickListener implements android.view.View.OnClickListener
{
    final AddCardActivityFragment fragment;
    final ColorMatrixColorFilter colorFilter;
    final List affiliations;
    final int position;
    final ArrayList cards;

    CardPickerClickListener(AddCardActivityFragment addcardactivityfragment, ColorMatrixColorFilter colormatrixcolorfilter, List list, int i, ArrayList arraylist)
    {
        fragment = addcardactivityfragment;
        colorFilter = colormatrixcolorfilter;
        affiliations = list;
        position = i;
        cards = arraylist;
    }

    @Override
    public void onClick(View view)
    {
        fragment.setImageFilter(fragment.affiliationImages, colorFilter);
        ((ImageView)view).clearColorFilter();
        fragment.cardSpinner.setEnabled(true);
        fragment.disableSubmit();
        // position indexes affiliations, so the list must hold an entry at that index.
        fragment.selectedAffiliation = (String)affiliations.get(position);
        // The affiliation is stored first. The card spinner is then refilled from
        // findMatchingCards over the full card list, and submit stays off until a card is chosen.
        fragment.populateCardSpinner(fragment.findMatchingCards(cards));
        fragment.cardSpinner.setVisibility(View.VISIBLE);
    }
}
