/*
 * On click, tells the card slider fragment that the edit-card location type was chosen.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class MyCardEditClickListener implements View.OnClickListener {
    final MyCardSliderFragment fragment;

    MyCardEditClickListener(MyCardSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLocationTypeSelected(MyCardsActivity.LaunchType.EDIT_CARD);
    }
}
