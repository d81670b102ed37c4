/*
 * Resets and restarts the add-card selection when the credit/debit radio choice changes. It
 * records the card type and clears the affiliations and the card spinner. It then refills the bank
 * spinner with banks filtered for that type, so each later choice starts again from the bank.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bribevio.abm.mobile.R;

import java.util.ArrayList;

class CardTypeChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final AddCardActivityFragment fragment;
    final ArrayList banks;
    CardTypeChangeListener(AddCardActivityFragment this0, ArrayList arraylist)
    {
        fragment = this0;
        banks = arraylist;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i)
    {
        // The checked button's text is trimmed and lower-cased, then compared ignoring case with
        // the localized credit and debit labels. A match stores the fixed key "credit" or "debit".
        String s = ((RadioButton)radioGroup.findViewById(i)).getText().toString().trim().toLowerCase();
        if (s.equalsIgnoreCase(fragment.getString(R.string.credit_card)))
        {
            fragment.selectedCardType = "credit";
        } else
        if (s.equalsIgnoreCase(fragment.getString(R.string.debit_card)))
        {
            fragment.selectedCardType = "debit";
        } else
        {
            // Any other label is stored as its lower-cased text.
            fragment.selectedCardType = s;
        }
        fragment.hideCardViews();
        fragment.showCardContainer();
        fragment.bankSpinner.setVisibility(View.VISIBLE);
        fragment.bankSpinner.setEnabled(true);
        // Downstream widgets are cleared and disabled before the banks are repopulated, so no
        // affiliation or card from the previous type stays selectable.
        fragment.disableSubmit();
        fragment.disableAffiliations();
        fragment.showAffiliations(new ArrayList(), banks);
        fragment.cardSpinner.setEnabled(false);
        fragment.populateCardSpinner(new ArrayList());
        fragment.populateBanks(fragment.filterBanksByCardType(fragment.selectedCardType, banks));
    }
}
