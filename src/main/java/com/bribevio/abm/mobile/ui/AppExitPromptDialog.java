/*
 * Shows a confirm-exit dialog and reports the user's choice through a DialogListener: the exit
 * button, the no button, or a cancel such as the back key. newInstance reuses one static dialog
 * and swaps in the latest caller's listener. onCreateView inflates the layout and binds each
 * button to its own small listener class, which dismisses the dialog and then calls back.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bribevio.abm.mobile.R;

public class AppExitPromptDialog extends DialogFragmentBase
{
    public static interface DialogListener
    {

        public abstract void onCancelled();

        public abstract void onExitConfirmed();
    }


    /**
     * One shared dialog; newInstance returns it with the latest caller as its listener.
     */
    private static AppExitPromptDialog instance;
    /**
     * Package-visible so the button listeners can read it. While it is null they neither dismiss
     * the dialog nor call back.
     */
    DialogListener listener;

    public AppExitPromptDialog()
    {
    }

    private void bindButtons(View view)
    {
        ((Button)view.findViewById(R.id.btn_exit_app)).setOnClickListener(new ExitButtonClickListener(this));
        ((Button)view.findViewById(R.id.btn_no)).setOnClickListener(new NoButtonClickListener(this));
    }

    public static AppExitPromptDialog newInstance(DialogListener dialoglistener)
    {
        if (instance == null)
        {
            instance = new AppExitPromptDialog();
        }
        instance.setListener(dialoglistener);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_app_exit_prompt_dialog, viewgroup, false);
        bindButtons(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle)
    {
        final Dialog d = super.onCreateDialog(bundle);
        // Taps outside the dialog do not close it, so it closes through its buttons or a cancel.
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // Reports the cancel before the base class handles it. With no listener set, the cancel
        // still goes ahead without any callback.
        if (listener != null)
        {
            listener.onCancelled();
        }
        super.onCancel(dialoginterface);
    }

    public void setListener(DialogListener dialoglistener)
    {
        listener = dialoglistener;
    }

}
