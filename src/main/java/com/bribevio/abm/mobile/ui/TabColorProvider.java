package com.bribevio.abm.mobile.ui;

import android.support.v4.content.ContextCompat;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.widget.SlidingTabLayout;

/**
 * Gives every tab the same colors: the white_80_opacity color for the indicator and a transparent
 * divider. Both are resolved through the fragment's activity, so the fragment must be attached
 * when these are called.
 */
class TabColorProvider implements SlidingTabLayout.TabColorizer {

  final TasteOfferActivityFragment fragment;

  TabColorProvider(TasteOfferActivityFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getIndicatorColor(int tab) {
    return ContextCompat.getColor(fragment.getActivity(), R.color.white_80_opacity);
  }

  @Override
  public int getDividerColor(int tab) {
    return ContextCompat.getColor(fragment.getActivity(), android.R.color.transparent);
  }
}
