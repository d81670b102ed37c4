/*
 * Receives the loaded card-type groups, stores them on the fragment, adds the conflict header and
 * then sets up the card list.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import java.util.ArrayList;

class CardTypeListCallback implements AccountGroupLoader.OnGroupsLoadedListener {
    final CardSelectTypeFragment fragment;
    final View view;

    CardTypeListCallback(CardSelectTypeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGroupsLoaded(ArrayList<ListItem> groups) {
        // The groups replace cardTypeItems before the header and list steps run.
        fragment.cardTypeItems = groups;
        fragment.addConflictHeader();
        fragment.setupCardList(view);
    }
}
