/*
 * Empties the search field of the holder bound to the owning SearchEditorActionListener, which
 * posts this after a search is submitted.
 */
package com.bribevio.abm.mobile.ui.adapter;

class ClearSearchRunnable implements Runnable {
    final SearchEditorActionListener owner;

    ClearSearchRunnable(SearchEditorActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.autoCompleteText.setText("");
    }
}
