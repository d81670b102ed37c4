package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.NetworkUtils2;

/**
 * Opens add-account only when a network is available; otherwise explains why not.
 */
class PersonalizeToggleClickListener implements View.OnClickListener{
    final MakeItPersonalFragment fragment;

    PersonalizeToggleClickListener(MakeItPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils2.isNetworkAvailable(fragment.getActivity())) {
            fragment.openAddAccount();
        } else {
            NetworkUtils2.showNoNetworkDialog(fragment.getActivity(), false);
        }
    }
}
