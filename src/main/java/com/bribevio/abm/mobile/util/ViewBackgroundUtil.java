/*
 * Cross-fades a view from its current background to a new drawable over 800 ms, using a two-layer
 * TransitionDrawable.
 */
package com.bribevio.abm.mobile.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;

public class ViewBackgroundUtil {
    private static final String TAG = ViewBackgroundUtil.class.getSimpleName();

    public static void crossFadeBackground(View view, Drawable newBackground) {
        final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                view.getBackground(),
                newBackground
        });

        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= 16) {
            view.setBackground(td);
        }
        else {
            view.setBackgroundDrawable(td);
        }

        td.startTransition(800);
    }
}
