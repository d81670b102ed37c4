/*
 * Click handler for the card offers header button: with a network it asks the fragment to open the
 * search screen, otherwise it shows the no-network dialog from the fragment's activity.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class MakeItPersonalClickListener implements View.OnClickListener {
    private final CardOffersFragment fragment;

    MakeItPersonalClickListener(CardOffersFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onClick(View view) {
        // Goes through the fragment's getActivity() each time the button is clicked.
        if (ConnectivityUtils.isNetworkAvailable(this.fragment.getActivity())) {
            fragment.openSearch();
        } else {
            ConnectivityUtils.showNoNetworkDialog(this.fragment.getActivity(), false);
        }
    }
}
