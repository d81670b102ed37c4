package com.bribevio.abm.mobile.ui;

import android.view.animation.Animation;

/**
 * When the card has zoomed in, sweeps the lens over it again. Nothing runs once the fragment has
 * left its activity.
 */
class ZoomAnimationListener implements Animation.AnimationListener {

    final OfferPagerFragment fragment;

    ZoomAnimationListener(OfferPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.getActivity() != null) {
            fragment.startLensAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
