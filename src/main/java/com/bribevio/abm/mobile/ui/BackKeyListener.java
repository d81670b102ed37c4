/*
 * Hides the soft keyboard of the best-card screen when the back key is released, and reports only
 * that key as handled.
 */
package com.bribevio.abm.mobile.ui;

import android.view.KeyEvent;
import android.view.View;

import com.bribevio.abm.mobile.util.KeyboardUtils;

class BackKeyListener implements View.OnKeyListener {

    final BestCardFragment fragment;

    BackKeyListener(BestCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Key-down and other actions are passed on at once, so each back press acts only on its
        // release.
        if (event.getAction() != KeyEvent.ACTION_UP)
            return false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardUtils.hideKeyboard(fragment.getHostActivity(), fragment.getView());
            handled = true;
        }

        return handled;
    }
}
