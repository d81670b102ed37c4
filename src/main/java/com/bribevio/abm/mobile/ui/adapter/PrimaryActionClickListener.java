/*
 * Reports a click as onDataChanged to the ResolveSmsCardAdapter listener, and does nothing when no
 * listener is set; it changes no item state itself.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
    final ResolveSmsCardAdapter parent;

    PrimaryActionClickListener(ResolveSmsCardAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.listener != null) {
            parent.listener.onDataChanged();
        }
    }
}
