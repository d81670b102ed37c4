/*
 * Reports a tap on one of a slot's buttons to the offer detail adapter's listener, passing the
 * slot's end date, its range values and which button was tapped.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;
import android.widget.Button;

import com.bribevio.abm.mobile.model.listitem.DateRangeItem;

class SlotClickListener implements View.OnClickListener {

    final OfferDetailAdapter owner;

    final DateRangeItem slot;

    final String label;


    SlotClickListener(OfferDetailAdapter adapter, String label, DateRangeItem slot) {
        owner = adapter;
        this.label = label;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {

        // left is true only when the tapped button's text equals the label given at construction,
        // so the clicked view must be a Button.
        boolean left = ((Button) view).getText().toString().equals(label);
        int start = slot.getRangeEnd();
        int end = slot.getRangeStart();
        String date = slot.getEndDate();
        owner.listener.onShowHideChanged(date, start, end, left);
    }
}
