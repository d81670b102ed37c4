package com.bribevio.abm.mobile.ui;

import android.view.View;

/**
 * Forwards the click to the fragment's learn-how screen.
 */
class AddAccountClickListener2 implements View.OnClickListener {
    final AddAccountActivityFragment fragment;

    AddAccountClickListener2(AddAccountActivityFragment addAccountActivityFragment)

    {
        this.fragment = addAccountActivityFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openLearnHow();
    }
}
