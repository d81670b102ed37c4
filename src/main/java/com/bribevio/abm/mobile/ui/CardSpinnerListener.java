/*
 * Enables the add-card submit action once the card spinner shows a real card.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.widget.StateChangeSpinner;

class CardSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final AddCardActivityFragment fragment;
    CardSpinnerListener(AddCardActivityFragment this0)
    {
        fragment = this0;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        Adapter adapter = ((StateChangeSpinner)adapterview).getAdapter();
        String s = ((AddCardActivityFragment.CardItem)adapter.getItem(i)).getLabel();
        // An empty label, or the tell_us_your_card prompt text compared ignoring case, leaves
        // submit as it is. This listener only ever enables submit, never disables it.
        if (!TextUtils.isEmpty(s) && !s.equalsIgnoreCase(fragment.getString(R.string.tell_us_your_card)))
        {
            fragment.enableSubmit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
