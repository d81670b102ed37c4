/*
 * Click handler that starts a points redemption through WalletTransferFragment.redeemPoints.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class TransferButtonListener implements View.OnClickListener {

    final WalletTransferFragment fragment;

    TransferButtonListener(WalletTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.redeemPoints();
    }

}
