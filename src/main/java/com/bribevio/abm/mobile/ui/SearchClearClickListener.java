/*
 * Clears the brand search on the card detail screen: it hides the keyboard, empties the field and
 * restores the search icon.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.ImageView;

import com.bribevio.abm.mobile.R;

class SearchClearClickListener implements View.OnClickListener {

    final BestCardDetailFragment fragment;
    final View view;
    final ImageView clearIcon;

    SearchClearClickListener(BestCardDetailFragment fragment, View view, ImageView icon) {
        this.fragment = fragment;
        this.view = view;
        this.clearIcon = icon;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard(view);
        // Setting empty text also runs the field's text watchers.
        fragment.searchEditText.setText("");
        clearIcon.setImageResource(R.drawable.ic_searchbox_search);
    }
}
