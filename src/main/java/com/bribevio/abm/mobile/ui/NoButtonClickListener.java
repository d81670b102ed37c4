/*
 * Handles the dialog's no button. With a listener set, it dismisses the dialog and then reports
 * onCancelled, the same callback a cancel gives.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class NoButtonClickListener
    implements android.view.View.OnClickListener
{

    final AppExitPromptDialog dialog;

    @Override
    public void onClick(View view)
    {
        if (dialog.listener != null)
        {
            dialog.dismiss();
            dialog.listener.onCancelled();
        }
    }

    NoButtonClickListener(AppExitPromptDialog this0)
    {
        dialog = this0;
    }
}
