package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;

/**
 * Gives the indicator a white 80% tint and keeps the dividers transparent; the position is
 * not used.
 */
class VouchersTabColorProvider implements SlidingTabLayout.TabColorizer {

    final VouchersActivityFragment fragment;

    VouchersTabColorProvider(VouchersActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), R.color.white_80_opacity);
    }

    @Override
    public int getDividerColor(int position) {
        return android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), android.R.color.transparent);
    }
}
