/*
 * A click calls the adapter listener's onHomeRefresh; when no listener is set, the click does
 * nothing.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class ShowHelpClickListener implements View.OnClickListener {
    final OffersAdapter owner;

    ShowHelpClickListener(OffersAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null)
            owner.listener.onHomeRefresh();
    }
}
