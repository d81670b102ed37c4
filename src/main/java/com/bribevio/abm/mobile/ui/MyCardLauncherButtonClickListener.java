/*
 * On click, tells the card slider fragment that the launcher location type was chosen, just as
 * MyCardLauncherClickListener does.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class MyCardLauncherButtonClickListener implements View.OnClickListener {
    final MyCardSliderFragment fragment;

    MyCardLauncherButtonClickListener(MyCardSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLocationTypeSelected(MyCardsActivity.LaunchType.LAUNCHER);
    }
}
