/*
 * Passes a click on a reward row to the adapter's OnRewardActionListener, along with the position
 * recorded at bind time.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

class RewardClickListener implements View.OnClickListener{

    final RewardsAdapter adapter;
    final int position;

    RewardClickListener(RewardsAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing while no listener is set.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
