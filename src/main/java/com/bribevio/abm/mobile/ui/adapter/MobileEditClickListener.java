/*
 * Handles the confirm button of the number-edit row. It reads the typed number when tapped and
 * sends it to the adapter's listener, together with the selectedWallet and redeemPoints recorded
 * during earlier binds.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class MobileEditClickListener implements View.OnClickListener {
    final MaxDelightAdapter adapter;
    final MaxDelightAdapter.MobileNumberViewHolder holder;

    MobileEditClickListener(MaxDelightAdapter adapter, MaxDelightAdapter.MobileNumberViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = holder.mobileNumberEdit.getText().toString();
        adapter.listener.onRedeemRequested(mobileNumber, adapter.selectedWallet, adapter.redeemPoints);
    }
}
