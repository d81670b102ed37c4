/*
 * Receives the grouped rows from AccountGroupLoader, stores them on the fragment, closes the
 * progress dialog that refreshCards opened and binds the list to the view captured at
 * construction.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.util.DialogUtils;

import java.util.ArrayList;

class AccountsLoadCallback implements AccountGroupLoader.OnGroupsLoadedListener {

    private final UnresolvedSmsCardsFragment fragment;
    private final View view;

    AccountsLoadCallback(UnresolvedSmsCardsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGroupsLoaded(ArrayList<ListItem> items) {
        this.fragment.items = items;
        DialogUtils.dismissProgressDialog();
        fragment.setupRecyclerView(view);
    }
}
