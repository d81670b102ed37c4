/*
 * Reports the outcome of saving the category list, which CategoryListFragment starts from
 * onDestroy. Success is only logged, while an error shows a dialog against the fragment's
 * activity.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class CategorySaveCallback implements ResponseListener<GenericResponse> {
    final CategoryListFragment fragment;

    CategorySaveCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        DialogUtils.dismissProgressDialog();
        Logger.debug(CategoryListFragment.TAG, "Saved categories.");
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        // This runs after the fragment's onDestroy, so getActivity may already return null here.
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }
}
