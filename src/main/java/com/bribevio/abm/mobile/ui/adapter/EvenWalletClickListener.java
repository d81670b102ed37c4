/*
 * Handles a tap on the first slot of a wallet-grid row. The tapped wallet is made the selected one
 * through the adapter, and the grid container is then emptied.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.WalletListItem;

class EvenWalletClickListener implements View.OnClickListener {
    final MaxDelightAdapter adapter;
    final WalletListItem item;
    final MaxDelightAdapter.WalletsViewHolder holder;

    EvenWalletClickListener(MaxDelightAdapter adapter, WalletListItem item, MaxDelightAdapter.WalletsViewHolder holder) {

        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // v.getId() is the wallet id, because populateWallets gives each slot the id of its
        // wallet.
        adapter.selectWallet(v.getId(), item);
        holder.walletsContainer.removeAllViews();
    }
}
