/*
 * On click, tells the card slider fragment that the launcher location type was chosen, just as
 * MyCardLauncherButtonClickListener does.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class MyCardLauncherClickListener implements View.OnClickListener {
    final MyCardSliderFragment fragment;

    MyCardLauncherClickListener(MyCardSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLocationTypeSelected(MyCardsActivity.LaunchType.LAUNCHER);
    }
}
