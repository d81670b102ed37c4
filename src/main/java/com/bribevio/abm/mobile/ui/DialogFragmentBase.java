package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;

/**
 * Dialog base with no title, closes on outside taps, and nearly full screen width.
 */
public class DialogFragmentBase extends android.support.v4.b.l {
    protected int getScreenWidth() {
        Display display = k().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = super.c(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void t() {
        int width = getScreenWidth();
        int height = b().getWindow().getAttributes().height;

        // Width is 99% of the screen, e.g. 1080 gives 1069; height keeps the window's current
        // value.
        b().getWindow().setLayout((int) (width * 0.99), height);

        super.t();
    }
}
