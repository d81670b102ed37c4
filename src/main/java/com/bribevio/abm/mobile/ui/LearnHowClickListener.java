/*
 * Handles taps by calling the add-account fragment's openLearnHow; it keeps no other state.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class LearnHowClickListener implements View.OnClickListener {
    final AddAccountActivityFragment fragment;

    LearnHowClickListener(AddAccountActivityFragment addAccountActivityFragment)

    {
        this.fragment = addAccountActivityFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openLearnHow();
    }
}
