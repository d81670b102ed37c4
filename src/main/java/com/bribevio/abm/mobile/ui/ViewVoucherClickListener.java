/*
 * Handles the view-voucher button. With a network, it notifies the listener once and closes the
 * dialog. Without one, it shows the no-network dialog and leaves the voucher dialog open.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.ConnectivityUtils;

class ViewVoucherClickListener implements View.OnClickListener {
    final VoucherDialogFragment fragment;
    ViewVoucherClickListener(VoucherDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(ConnectivityUtils.isNetworkAvailable(fragment.getActivity())) {
            if(fragment.listener != null) {
                fragment.listener.onVoucherViewed();
                // Clearing the listener before dismiss stops onDismiss from also reporting
                // onVoucherDismissed for the same dialog.
                fragment.listener = null;
            }
            fragment.dismiss();
        } else {
            ConnectivityUtils.showNoNetworkDialog(fragment.getActivity(), false);
        }
    }
}
