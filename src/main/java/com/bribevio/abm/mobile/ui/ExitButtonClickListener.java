/*
 * Confirms exit from AppExitPromptDialog. When a listener is set, it dismisses the dialog and then
 * calls onExitConfirmed; without one, the tap does nothing.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class ExitButtonClickListener
    implements android.view.View.OnClickListener
{

    final AppExitPromptDialog dialog;

    @Override
    public void onClick(View view)
    {
        if (dialog.listener != null)
        {
            dialog.dismiss();
            dialog.listener.onExitConfirmed();
        }
    }

    ExitButtonClickListener(AppExitPromptDialog appexitpromptdialog)
    {
        dialog = appexitpromptdialog;
    }
}
