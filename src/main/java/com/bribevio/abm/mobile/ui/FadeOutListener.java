/*
 * Second step of the rupee-image chain. It fades the image out over 75 ms, then hands over to
 * FadeInAfterFadeOutListener.
 */
package com.bribevio.abm.mobile.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

class FadeOutListener extends AnimatorListenerAdapter {
  final FadeInListener parent;

  FadeOutListener(FadeInListener parent) {
    this.parent = parent;
  }
  @Override
  public void onAnimationEnd(Animator animation) {
    // The fragment is reached through the parent FadeInListener, which is why this listener stores
    // no fragment of its own.
    parent.fragment.rupeeImage.animate().alpha(0f).setDuration(75)
        .setInterpolator(new AccelerateInterpolator())
        .setListener(new FadeInAfterFadeOutListener(this)).start();
  }
}
