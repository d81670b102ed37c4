/*
 * Base dialog fragment that removes the title bar, lets a touch outside close the dialog, and on
 * each resume widens the window to nearly the full screen width.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;

public class DialogFragmentBase extends android.support.v4.app.DialogFragment {
    protected int getScreenWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must run before the dialog's content is set, which is why it is
        // called here at creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onResume() {
        int width = getScreenWidth();
        int height = getDialog().getWindow().getAttributes().height;

        // The width becomes 99% of the display width, truncated, so 1080 pixels gives 1069; the
        // height already set on the window is kept.
        getDialog().getWindow().setLayout((int) (width * 0.99), height);

        super.onResume();
    }
}
