/*
 * Refreshes every row of ResolveCardAdapter once the animation it is attached to ends, so rows are
 * rebound only after the animated views have settled.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CollapseAnimatorListener extends AnimatorListenerAdapter {
    final ResolveCardAdapter owner;

    CollapseAnimatorListener(ResolveCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.notifyDataSetChanged();
    }
}
