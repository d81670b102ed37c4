/*
 * Sends the wallet name of a favourite-wallet row to the adapter's listener when its tick mark is
 * tapped. The name is read from the row's RedeemItem at tap time, and nothing happens while no
 * listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.RedeemItem;

class WalletNameClickListener implements View.OnClickListener {
    final MaxDelightAdapter adapter;
    final RedeemItem item;

    WalletNameClickListener(MaxDelightAdapter adapter, RedeemItem item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onWalletNameClicked(item.getRedeem().getWallet().getWalletName());
    }
}
