/*
 * Records an analytics screen view each time a card slider page is chosen. Page 0 is named the
 * my-card screen and every other page the unlinked screen. Scroll events are ignored.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v4.view.ViewPager;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;

class MyCardPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCardSliderFragment fragment;

    MyCardPageChangeListener(MyCardSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Skips tracking when the fragment is detached, since both the context and getString need
        // an attached activity.
        if (fragment.getActivity() != null) {
            if (position == 0) {
                AnalyticsTracker.trackScreen(fragment.getActivity(), fragment.getString(R.string.screen_name_my_card));
            } else {
                AnalyticsTracker.trackScreen(fragment.getActivity(), fragment.getString(R.string.screen_name_un_linked));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
