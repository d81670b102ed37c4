/*
 * Chains the fragment's arrow and rupee animations on a view, so they start only once the
 * animation this listener is attached to has finished; repeat and start events are ignored.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final RegistrationEntryFragment fragment;
    final View view;
    AnimationEndListener(RegistrationEntryFragment fragment, View view){
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.animateArrow(view);
        fragment.animateRupee(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
