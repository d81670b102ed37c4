/*
 * Row of type 4 holding a list of wallets and an expanded flag. getWallets returns the stored list
 * itself, so edits to it change this row's contents.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Wallet;

import java.util.ArrayList;

public class WalletListItem implements RowType {
    private ArrayList<Wallet> wallets;
    private boolean expanded;


    public ArrayList<Wallet> getWallets() {
        return wallets;
    }

    public void setWallets(ArrayList<Wallet> wallets) {
        this.wallets = wallets;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getRowType() {
        return 4;
    }
}
