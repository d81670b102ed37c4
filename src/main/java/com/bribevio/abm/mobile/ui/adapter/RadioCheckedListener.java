/*
 * Reports a radio choice in a card row to the adapter's listener as the row position, the chosen
 * button's text and its id. When no listener is set, it only logs.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bribevio.abm.mobile.util.Logger;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SelectCardTypeAdapter adapter;

    RadioCheckedListener(SelectCardTypeAdapter selectCardTypeAdapter) {
        this.adapter = selectCardTypeAdapter;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // The position comes from the group's tag, which onBindViewHolder sets to an Integer
        // before attaching this listener.
        int position = (int) radioGroup.getTag();

        Logger.debug(SelectCardTypeAdapter.TAG, "onCheckedChanged, position: " + position);

        // Button ids are their index among the choices, so i both finds the button and is passed
        // on as its index.
        String value = ((RadioButton) radioGroup.findViewById(i)).getText().toString();

        Logger.debug(SelectCardTypeAdapter.TAG, "onCheckedChanged, value: " + value);

        if (adapter.listener != null) {

            adapter.listener.onCardTypeSelected(position, value, i);

        } else {

            Logger.debug(SelectCardTypeAdapter.TAG, "mOnSelectCardTypeListener == null");
        }
    }
}
