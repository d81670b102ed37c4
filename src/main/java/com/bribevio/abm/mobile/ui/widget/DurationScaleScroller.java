package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A special {@link Scroller} that allows for slower or faster than normal scrolling by specifying a value to change
 * the scroll duration.
 * <p/>
 */
public class DurationScaleScroller extends Scroller {
    private double mDurationScale = 1.0;

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Multiplies every explicit scroll duration: 2.0 turns 250 ms into 500 ms. Flings are not
     * affected.
     */
    public void setDurationScale(double scale) {
        mDurationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated toward zero.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mDurationScale));
    }
}
