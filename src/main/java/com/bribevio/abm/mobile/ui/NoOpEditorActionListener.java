/*
 * An editor action listener that never consumes an action, so each action keeps its default
 * handling.
 */
package com.bribevio.abm.mobile.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class NoOpEditorActionListener implements TextView.OnEditorActionListener {

    final LoginFragment owner;

    NoOpEditorActionListener(LoginFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
