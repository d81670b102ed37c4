/*
 * Forwards a click on the add-more-card view to the fragment's listener. When that listener is
 * null the click does nothing, so the fragment needs no click handling of its own.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class AddMoreCardClickListener
    implements android.view.View.OnClickListener
{
    final AddMoreCardFragment fragment;
    AddMoreCardClickListener(AddMoreCardFragment this0)
    {
        fragment = this0;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.listener != null)
        {
            fragment.listener.onAddMoreCardClicked();
        }
    }
}
