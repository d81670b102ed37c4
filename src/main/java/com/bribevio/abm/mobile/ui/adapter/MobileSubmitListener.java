/*
 * Handles the wallet grid's confirm button. When tapped, it reads the typed number and, if a
 * listener is set, requests a redemption with the adapter's current selectedWallet and
 * redeemPoints.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class MobileSubmitListener implements View.OnClickListener {
    final MaxDelightAdapter adapter;
    final MaxDelightAdapter.WalletsViewHolder holder;

    MobileSubmitListener(MaxDelightAdapter adapter, MaxDelightAdapter.WalletsViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = holder.mobileNumberEdit.getText().toString();
        if (adapter.listener != null)
            adapter.listener.onRedeemRequested(mobileNumber, adapter.selectedWallet, adapter.redeemPoints);
    }
}
