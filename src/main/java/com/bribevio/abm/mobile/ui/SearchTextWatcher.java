/*
 * Watches the brand search text. It shows the clear icon while there is text and loads brands when
 * the text grows to three characters. When the field is empty it closes the suggestions and shows
 * the search icon.
 */
package com.bribevio.abm.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.bribevio.abm.mobile.R;

class SearchTextWatcher implements TextWatcher{

    final BestCardDetailFragment fragment;
    /**
     * A one-element array shared with the creator that holds the text from before each change.
     */
    final String [] previousText;
    final ImageView clearIcon;

    SearchTextWatcher(BestCardDetailFragment fragment, String [] previousText, ImageView view) {
        this.fragment = fragment;
        this.previousText = previousText;
        this.clearIcon = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved before each edit, so onTextChanged can tell growing to three characters from
        // shrinking down to three.
        previousText[0] = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "abc" after "ab" loads brands, but deleting back to "abc" from "abcd"
        // does not, because the old length 4 is above 3; the load uses the trimmed text.
        if (s.toString().length() == 3 && previousText[0].length() <= 3) {
            clearIcon.setImageResource(R.drawable.ic_searchbox_clear);
            fragment.loadBrand(s.toString().trim());
        } else if (s.toString().length() > 0) {
            clearIcon.setImageResource(R.drawable.ic_searchbox_clear);
        } else if (s.toString().length() == 0) {
            // An empty field closes the dropdown and shows the search icon again.
            fragment.searchEditText.dismissDropDown();
            clearIcon.setImageResource(R.drawable.ic_searchbox_search);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //noop
    }
}
