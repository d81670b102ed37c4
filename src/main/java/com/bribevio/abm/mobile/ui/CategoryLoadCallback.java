/*
 * Delivers the result of the category request to CategoryListFragment. The progress dialog shown
 * by loadCategories is dismissed whether the call succeeds or fails.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class CategoryLoadCallback implements ResponseListener<ArrayList<Category>> {
    final CategoryListFragment fragment;

    CategoryLoadCallback(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
    }

    @Override
    public void onSuccess(ArrayList<Category> response) {
        DialogUtils.dismissProgressDialog();

        // The fragment may have been detached while the request ran; with no activity there is
        // nothing to show into, so the result is dropped.
        if (fragment.getActivity() == null)
            return;

        // A null body is reported as a generic error, while an empty list still reaches
        // showCategories and shows an empty list.
        if (response != null) {
            Logger.debug(CategoryListFragment.TAG, "Banks: " + response.size());
            fragment.showCategories(response);
        }
        else {
            DialogUtils.showErrorDialog(fragment.getActivity(), false);
            Logger.debug(CategoryListFragment.TAG, "Categories == null");
        }
    }
}
