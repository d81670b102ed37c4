package com.bribevio.abm.mobile.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final ResolveCardAdapter panel;

    AnimationEndListener(ResolveCardAdapter adapter) {
        this.panel = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Runs after the base class hook and redraws the list, whether the animation finished or
        // was cut short.
        this.panel.notifyDataSetChanged();
    }
}
