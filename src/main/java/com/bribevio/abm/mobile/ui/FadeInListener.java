/*
 * Starts the rupee-image animation chain on RegistrationEntryFragment. When the current animation
 * ends, it fades the image in over 100 ms and hands over to FadeOutListener.
 */
package com.bribevio.abm.mobile.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;

class FadeInListener extends AnimatorListenerAdapter {
  final RegistrationEntryFragment fragment;

  FadeInListener(RegistrationEntryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // The listener has to be replaced here, because a view's animator keeps its previous listener
    // across animate() calls.
    fragment.rupeeImage.animate().alpha(1f).setDuration(100)
        .setInterpolator(new DecelerateInterpolator())
        .setListener(new FadeOutListener(this)).start();
  }
}
