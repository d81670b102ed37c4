/*
 * Keeps the login screen in step with its pager. Choosing a page stores its index in the activity,
 * cross-fades the top banner and records an analytics screen view. A scroll that settles refreshes
 * the soft keyboard.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.util.ViewBackgroundUtil;

class LoginPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabPosition = position;
        TextView topSectionText = (TextView) activity.findViewById(R.id.top_section_text);
        // Page 0 counts as login and every other page as registration, for both the banner and the
        // screen name.
        if(position == 0) {
            ViewBackgroundUtil.crossFadeBackground(topSectionText,  activity.getResources().getDrawable(R.drawable.login_banner));
            AnalyticsTracker.trackScreen(activity, activity.getString(R.string.screen_name_login_screen));
        } else {
            ViewBackgroundUtil.crossFadeBackground(topSectionText, activity.getResources().getDrawable(R.drawable.register_banner));
            AnalyticsTracker.trackScreen(activity, activity.getString(R.string.screen_name_register_screen));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
        // Ignored
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // The argument is the scroll state, and 0 is ViewPager.SCROLL_STATE_IDLE, so the keyboard
        // is updated only once the pager stops moving.
        if (position == 0) {
            activity.updateSoftKeyboard();
        }
    }
}
