/*
 * Receives the grouped cards for the conflict screen, stores them on the fragment, adds the header
 * and then builds the list.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import java.util.ArrayList;

class CardListCallback implements CardGroupingTask.GroupingListener {

    final CardConflictResolveFragment fragment;
    final View view;

    CardListCallback(CardConflictResolveFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onCardGroups(ArrayList<ListItem> groups) {
        // The groups replace fragment.items before the header and recycler steps run.
        fragment.items = groups;
        fragment.addHeader();
        fragment.setupRecycler(view);
    }
}
