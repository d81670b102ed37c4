/*
 * Reacts to a bank chosen in the add-card bank spinner. It records the bank on the fragment,
 * disables submit and shows that bank's card affiliations. The card spinner stays hidden until an
 * affiliation is picked.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.model.Bank;
import com.bribevio.abm.mobile.ui.widget.StateChangeSpinner;

import java.util.ArrayList;

class BankSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final AddCardActivityFragment fragment;
    final ArrayList banks;
    BankSpinnerListener(AddCardActivityFragment this0, ArrayList arraylist)
    {
        fragment = this0;
        banks = arraylist;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // The last position is ignored. With four banks, position 3 gives 3 + 1 == 4 and nothing
        // changes, while positions 0 to 2 go ahead.
        if (i + 1 != banks.size())
        {
            Adapter adapter = ((StateChangeSpinner)adapterview).getAdapter();
            // The chosen bank comes from the spinner's adapter, but its cards are read from the
            // banks list at the same index, so the two must stay in the same order.
            fragment.selectedBank = (Bank)adapter.getItem(i);
            fragment.disableSubmit();
            fragment.showAffiliations(((Bank)banks.get(i)).getCards(), banks);
            fragment.enableAffiliations();
            fragment.cardTypePanel.setVisibility(View.VISIBLE);
            fragment.cardSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
