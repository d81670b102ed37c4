/*
 * Handles clicks on the resolve-conflict button. With an attached activity, it applies the
 * resolved cards when the network is available and otherwise shows the no-network dialog.
 * Separately, it then submits the fragment's accounts whenever they are non-null; when they are
 * null it only logs.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

class ResolveConflictClickListener implements View.OnClickListener {

    final SelectCardTypeActivityFragment fragment;

    ResolveConflictClickListener(SelectCardTypeActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            if (ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
                fragment.applyResolvedCards();
            } else {
                ConnectivityUtils.showNoNetworkDialog(fragment.getActivity(), false);
            }
        }
        if (fragment.accounts != null) {
            fragment.submitAccounts(fragment.accounts);
        } else {
            Logger.debug(SelectCardTypeActivityFragment.tag, "mAccounts == null, not calling resolveConflict api");
        }
    }
}
