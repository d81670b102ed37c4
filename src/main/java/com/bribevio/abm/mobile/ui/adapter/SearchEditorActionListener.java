/*
 * Handles the keyboard action of the autofill search box. The trimmed text goes to the adapter
 * listener as a category, the field is cleared 200 ms later, and the keyboard is hidden.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final OffersAdapter owner;
    final OffersAdapter.AutofillSearchHolder holder;

    SearchEditorActionListener(OffersAdapter owner, OffersAdapter.AutofillSearchHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = v.getText().toString();
        // With no listener, the text is neither submitted nor cleared, but the keyboard is still
        // hidden.
        if(owner.listener != null) {
            owner.listener.onCategorySelected(text.trim());

            try {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ClearSearchRunnable(this), 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.hideKeyboard(v);
        // Returning true marks every editor action as consumed, whatever its actionId.
        return true;
    }
}
