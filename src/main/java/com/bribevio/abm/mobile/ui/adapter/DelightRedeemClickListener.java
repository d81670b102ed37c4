/*
 * Sends a redeem request for a favourite-wallet row. The mobile number and wallet come from the
 * row's RedeemItem, and the points come from the adapter's redeemPoints, which the redeem-points
 * row sets when bound. Nothing is sent while no listener is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.DelightRedeem;
import com.bribevio.abm.mobile.model.Wallet;
import com.bribevio.abm.mobile.ui.items.RedeemItem;

class DelightRedeemClickListener implements View.OnClickListener {
    final MaxDelightAdapter adapter;
    final RedeemItem item;

    DelightRedeemClickListener(MaxDelightAdapter adapter, RedeemItem item) {

        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DelightRedeem redeem = item.getRedeem();
        String mobileNumber = redeem.getMobileNumber();
        Wallet wallet = redeem.getWallet();
        if (adapter.listener != null)
            adapter.listener.onRedeemRequested(mobileNumber, wallet, adapter.redeemPoints);

    }
}
