/*
 * Clears the autofill search box when its icon is tapped, and resets the icon to the search image
 * in both cases.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bribevio.abm.mobile.R;

class SearchClearListener implements View.OnClickListener {

    final OffersAdapter owner;

    final OffersAdapter.AutofillSearchHolder viewHolder;

    SearchClearListener(OffersAdapter adapter, OffersAdapter.AutofillSearchHolder holder) {
        owner = adapter;
        viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // Trimming means text made only of spaces counts as empty. In that case the field is left
        // as it is and only the icon is reset.
        String searchStr = viewHolder.autoCompleteText.getText().toString().trim();

        if (!TextUtils.isEmpty(searchStr)) {
            viewHolder.searchBoxIcon.setImageResource(R.drawable.ic_searchbox_search);
            viewHolder.autoCompleteText.setText("");
        } else
            viewHolder.searchBoxIcon.setImageResource(R.drawable.ic_searchbox_search);
    }
}
