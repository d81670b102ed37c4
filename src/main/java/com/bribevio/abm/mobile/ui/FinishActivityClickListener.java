/*
 * Closes the activity that hosts the given fragment when the attached view is clicked.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final MakeItPersonalFragment fragment;

    FinishActivityClickListener(MakeItPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
