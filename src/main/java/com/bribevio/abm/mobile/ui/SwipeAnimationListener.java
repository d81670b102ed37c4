/*
 * Reacts only to the end of the swipe animation, asking OfferPagerFragment to fade in its first
 * shadow. Start and repeat events are ignored.
 */
package com.bribevio.abm.mobile.ui;

import android.view.animation.Animation;

class SwipeAnimationListener implements Animation.AnimationListener {

    final OfferPagerFragment fragment;

    SwipeAnimationListener(OfferPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.showShadow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
