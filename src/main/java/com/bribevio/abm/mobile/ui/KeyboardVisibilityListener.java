/*
 * Guesses on each layout pass whether the soft keyboard is up by comparing the scroll view's
 * height with its root view's. The answer goes into the activity's shared keyboardPending flag.
 * While the keyboard is shown, it scrolls the form up by the height difference and hides the
 * bottom text.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribevio.abm.mobile.util.Logger;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginActivity activity;
    final ScrollView scrollView;
    final TextView bottomView;

    KeyboardVisibilityListener(LoginActivity activity, ScrollView scrollView, TextView bottomView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.bottomView = bottomView;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a 1920-pixel root over a 1100-pixel scroll view gives 820, above the 640
        // threshold, so the keyboard counts as shown.
        int heightDiff = scrollView.getRootView().getHeight() - scrollView.getHeight();
        if (heightDiff > scrollView.getRootView().getHeight() / 3) { // if more than 33% of the screen, its probably a keyboard...
            Logger.debug(LoginActivity.TAG, "mIsKeyBoardShown");
            LoginActivity.keyboardPending = true;
            scrollView.smoothScrollBy(0, heightDiff);
            bottomView.setVisibility(View.GONE);
        } else {
            Logger.debug(LoginActivity.TAG, "mIsKeyBoardHidden");
            LoginActivity.keyboardPending = false;
            bottomView.setVisibility(View.VISIBLE);
        }
    }
}
