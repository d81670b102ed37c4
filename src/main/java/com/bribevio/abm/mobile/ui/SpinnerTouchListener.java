/*
 * Records on the fragment's helper that the user has touched the card spinner.
 */
package com.bribevio.abm.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class SpinnerTouchListener implements View.OnTouchListener {

    final AddCardActivityFragment fragment;

    SpinnerTouchListener(AddCardActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.helper.setUserTouched(true);
        // Returning false leaves the touch unconsumed, so the spinner still handles it normally.
        return false;
    }

}
