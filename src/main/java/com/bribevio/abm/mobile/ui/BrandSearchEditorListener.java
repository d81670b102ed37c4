/*
 * Starts an offer search for the typed brand when the editor action fires on the search field.
 */
package com.bribevio.abm.mobile.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bribevio.abm.mobile.util.KeyboardUtils;

class BrandSearchEditorListener implements TextView.OnEditorActionListener {

    final BestCardDetailFragment fragment;
    final View view;

    BrandSearchEditorListener(BestCardDetailFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String brand = v.getText().toString().trim();
        // The text is trimmed first, so a blank entry or one of only spaces loads nothing; the
        // keyboard is hidden both through the fragment and for this text view.
        if (!TextUtils.isEmpty(brand)) {
            fragment.hideKeyboard(view);
            KeyboardUtils.hideKeyboard(fragment.getHostActivity(), v);
            fragment.loadOffers(brand, view);
        }
        // True is returned even for empty text, so the action is always consumed.
        return true;
    }
}
