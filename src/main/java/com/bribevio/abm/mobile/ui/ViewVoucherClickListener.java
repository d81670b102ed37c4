package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.NetworkUtils2;

/**
 * Reports a view only when a network is available; otherwise the dialog stays open with a
 * no-network notice.
 */
class ViewVoucherClickListener implements View.OnClickListener {
    final VoucherDialogFragment fragment;
    ViewVoucherClickListener(VoucherDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtils2.isNetworkAvailable(fragment.getActivity())) {
            if(fragment.listener != null) {
                fragment.listener.onVoucherViewed();
                // Cleared before dismissing so onVoucherViewed is never followed by
                // onVoucherDismissed.
                fragment.listener = null;
            }
            fragment.dismiss();
        } else {
            NetworkUtils2.showNoNetworkDialog(fragment.getActivity(), false);
        }
    }
}
