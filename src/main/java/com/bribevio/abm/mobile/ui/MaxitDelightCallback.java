/*
 * Handles the reply to a delight request, closing the progress dialog in both cases. On success it
 * stores the result on the fragment and renders it into the view given at construction. An error
 * shows a generic error dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.model.MaxitDelight;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;

class MaxitDelightCallback implements ResponseListener<MaxitDelight> {
    final MaxitDelghtsFragment fragment;
    final View view;

    MaxitDelightCallback(MaxitDelghtsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSuccess(MaxitDelight result) {
        DialogUtils.dismissProgressDialog();
        // Stored before rendering so that a later refresh can redraw the same delight without
        // another request.
        fragment.delight = result;
        fragment.onDelightLoaded(this.view, result);
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), true);
    }
}
