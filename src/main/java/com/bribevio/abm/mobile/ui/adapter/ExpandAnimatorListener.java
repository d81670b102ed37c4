/*
 * Chains two animations for ResolveCardAdapter. When the animation this listener is attached to
 * ends, the adapter refreshes all rows and then the stored AnimatorSet starts.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class ExpandAnimatorListener extends AnimatorListenerAdapter {
    final ResolveCardAdapter owner;
    final AnimatorSet animatorSet;

    ExpandAnimatorListener(ResolveCardAdapter owner, AnimatorSet animatorSet) {
        this.owner = owner;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The refresh comes before start(), so the second animation begins on rows that have
        // already been rebound.
        owner.notifyDataSetChanged();
        animatorSet.start();
    }
}
