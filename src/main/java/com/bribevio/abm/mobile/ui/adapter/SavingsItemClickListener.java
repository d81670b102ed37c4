/*
 * Turns a savings row click into its BillTransaction by looking up the holder's current adapter
 * position in the adapter's items, then passes it to the adapter's listener when one is set.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.BillTransaction;

class SavingsItemClickListener implements View.OnClickListener {
    final SavingsListAdapter.SavingsViewHolder holder;
    final SavingsListAdapter adapter;

    SavingsItemClickListener(SavingsListAdapter.SavingsViewHolder holder, SavingsListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is read at click time instead of a position saved at bind time, so
        // the lookup follows rows that moved after binding.
        BillTransaction s = (BillTransaction) adapter.items.get(holder.getAdapterPosition());
        if (adapter.listener != null) {
            adapter.listener.onSavingsClicked(s);
        }
    }
}
