/*
 * Supplies the login tab strip's colours: one indicator colour for every tab, resolved through the
 * activity, and android.R.color.transparent for dividers.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v4.content.ContextCompat;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;

class LoginTabColorizer implements SlidingTabLayout.TabColorizer {
    final LoginActivity activity;

    LoginTabColorizer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return ContextCompat.getColor(activity, R.color.login_tab_indicator_color);
    }

    @Override
    public int getDividerColor(int position) {
        return android.R.color.transparent;
    }
}
