/*
 * Handles a tap on the second slot of a wallet-grid row. The tapped wallet is made the selected
 * one through the adapter, and the grid container is then emptied.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.WalletListItem;

class OddWalletClickListener implements View.OnClickListener {
    final MaxDelightAdapter adapter;
    final WalletListItem item;
    final MaxDelightAdapter.WalletsViewHolder holder;

    OddWalletClickListener(MaxDelightAdapter adapter, WalletListItem item, MaxDelightAdapter.WalletsViewHolder holder) {

        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The slot's view id is its wallet id, set in populateWallets, and selectWallet matches on
        // it.
        adapter.selectWallet(v.getId(), item);
        holder.walletsContainer.removeAllViews();
    }
}
