/*
 * Drives the search box icon and the autofill lookup from typing. beforeTextChanged stores the old
 * text in the shared one-element array, so onTextChanged can compare the old and new lengths.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.bribevio.abm.mobile.R;

class SearchTextWatcher implements TextWatcher {
    final OffersAdapter owner;
    final String[] textHolder;
    final OffersAdapter.AutofillSearchHolder holder;

    SearchTextWatcher(OffersAdapter owner, String[] textHolder, OffersAdapter.AutofillSearchHolder holder) {
        this.owner = owner;
        this.textHolder = textHolder;
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textHolder[0] = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lookup starts only when the text becomes exactly 3 characters from 3 or fewer, as in
        // typing "abc" after "ab" or pasting "abc" into an empty box. Deleting from "abcd" down to
        // "abc" does not start one, and because the query is trimmed it can be shorter than 3.
        if (s.toString().length() == 3 && textHolder[0].length() <= 3) {
            holder.searchBoxIcon.setImageResource(R.drawable.ic_searchbox_clear);
            owner.searchAutofill(holder, s.toString().trim());
        } else if (s.toString().length() > 0)
            holder.searchBoxIcon.setImageResource(R.drawable.ic_searchbox_clear);
        else{
            // Empty text closes the suggestion dropdown and restores the search icon.
            holder.autoCompleteText.dismissDropDown();
            holder.searchBoxIcon.setImageResource(R.drawable.ic_searchbox_search);
        }
    }
}
