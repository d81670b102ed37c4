/*
 * On click, hands the bound CardConflictItem to ResolveSmsCardAdapter.resetConflictChoice. The
 * listener keeps no state beyond the adapter and the model it was created with.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.ui.items.CardConflictItem;

class ConflictCheckClickListener implements View.OnClickListener {
    final ResolveSmsCardAdapter parent;
    final CardConflictItem model;

    ConflictCheckClickListener(ResolveSmsCardAdapter parent, CardConflictItem model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        parent.resetConflictChoice(model);
    }
}
