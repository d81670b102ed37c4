/*
 * When a confirm dialog's OK button is tapped, it dismisses the owner's tracked dialog first and
 * then calls the caller's listener, if one was given.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {

    final BaseDialogFragment owner;
    final View.OnClickListener listener;

    DialogOkClickListener(BaseDialogFragment fragment, View.OnClickListener listener) {
        owner = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();

        if (listener != null) {
            listener.onClick(v);
        }
    }
}
