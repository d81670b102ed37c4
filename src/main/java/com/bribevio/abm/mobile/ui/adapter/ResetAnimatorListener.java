/*
 * Runs when an animation on a ResolveCardAdapter row ends. It marks the bound item unavailable,
 * refreshes every row so the change is drawn, and then starts the next AnimatorSet.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.bribevio.abm.mobile.ui.items.SmsCardAccountDetail;

class ResetAnimatorListener extends AnimatorListenerAdapter {
    final ResolveCardAdapter owner;
    final SmsCardAccountDetail item;
    final AnimatorSet animatorSet;

    ResetAnimatorListener(ResolveCardAdapter owner, SmsCardAccountDetail item, AnimatorSet animatorSet) {
        this.owner = owner;
        this.item = item;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is cleared before the refresh so that rebinding sees the item as unavailable
        // when the next animation starts.
        item.setAvailable(false);
        owner.notifyDataSetChanged();
        animatorSet.start();
    }
}
