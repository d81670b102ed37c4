package com.bribevio.abm.mobile.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.bribevio.abm.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The terms link in the sign-up text: a tap shows the terms in a dialog over the screen.
 */
class TermsClickableSpan extends ClickableSpan {
    final RegistrationFragment fragment;

    TermsClickableSpan(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // Ignored once the fragment has left its activity.
        if (fragment.getActivity() != null) {
            TermsDialogFragment dialogFragment = new TermsDialogFragment();
            dialogFragment.setTerms(new ArrayList<>(Arrays.asList(
                    fragment.getResources().getStringArray(R.array.registration_terms))));
            dialogFragment.show(fragment.getFragmentManager(), RegistrationActivity.TAG);
        }
    }
}
