package com.bribevio.abm.mobile.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

/**
 * Last step of the chain; it clears the view's animator listener, which would otherwise start this
 * step again each time it ends, so the sequence stops here.
 */
class FadeInAfterFadeOutListener extends AnimatorListenerAdapter {
  final FadeOutListener parent;

  FadeInAfterFadeOutListener(FadeOutListener parent) {
    this.parent = parent;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Brings the image back to full opacity over 75 ms, leaving it visible after the flash.
    parent.parent.fragment.rupeeImage.animate().alpha(1f).setDuration(75)
        .setInterpolator(new DecelerateInterpolator())
        .setListener(null).start();
  }
}
