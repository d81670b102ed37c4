/*
 * On click, opens the add-account flow when a network is available and otherwise shows the
 * no-network dialog, so the flow never starts offline.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class PersonalizeToggleClickListener implements View.OnClickListener{
    final MakeItPersonalFragment fragment;

    PersonalizeToggleClickListener(MakeItPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.openAddAccount();
        } else {
            ConnectivityUtils.showNoNetworkDialog(fragment.getActivity(), false);
        }
    }
}
