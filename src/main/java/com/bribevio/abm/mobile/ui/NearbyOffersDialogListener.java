/*
 * Dialog listener for NearbyOffersFragment: the positive button reloads the offer list and the
 * negative one only sends screen analytics; neither button dismisses the dialog here.
 */
package com.bribevio.abm.mobile.ui;

import android.app.Dialog;

import com.bribevio.abm.mobile.util.DialogUtils;

class NearbyOffersDialogListener implements DialogUtils.DialogListener {
    final NearbyOffersFragment fragment;

    NearbyOffersDialogListener(NearbyOffersFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onPositive(Dialog dialog) {
        fragment.loadOfferList();
    }

    @Override
    public void onNegative(Dialog dialog) {
        fragment.sendScreenAnalytics();
    }
}
