/*
 * Supplies the card slider's tab colours: the same indicator colour the login tabs use for every
 * tab, and android.R.color.transparent for dividers.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v4.content.ContextCompat;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;

class MyCardTabColorizer implements SlidingTabLayout.TabColorizer {
    final MyCardSliderFragment fragment;

    MyCardTabColorizer(MyCardSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return ContextCompat.getColor(fragment.getActivity(), R.color.login_tab_indicator_color);
    }

    @Override
    public int getDividerColor(int position) {
        return android.R.color.transparent;
    }
}
