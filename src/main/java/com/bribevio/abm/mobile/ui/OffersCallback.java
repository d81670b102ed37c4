/*
 * Receives offer-search results for OffersSearchFragment. It stores the list on the fragment and
 * lets the fragment build the rows. Any open dialogs are closed before that.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class OffersCallback implements ResponseListener<ArrayList<Offer>> {
  final OffersSearchFragment fragment;

  OffersCallback(OffersSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(RestError error) {
    // On error, both dismissAll and dismissProgressDialog run before the error dialog is shown.
    DialogUtils.dismissAll();
    DialogUtils.dismissProgressDialog();

    DialogUtils.showErrorDialog(fragment.getActivity(), error, false);
  }

  @Override
  public void onSuccess(ArrayList<Offer> offersData) {
    DialogUtils.dismissAll();

    // If the fragment is no longer attached, getActivity is null, so the result is dropped without
    // showing anything.
    if (fragment.getActivity() != null) {
      if (offersData != null) {

        Logger.debug(OffersSearchFragment.TAG, "found offers " + offersData.size());

        // The offers field is written first, because openMakeItPersonal and later applyFilter read
        // the full list from it.
        fragment.offers = offersData;

        fragment.openMakeItPersonal();
      } else {
        Logger.debug(OffersSearchFragment.TAG, "no offers found ");

        // A null list, unlike an empty one, shows an error instead of the "no offers" row.
        DialogUtils.showErrorDialog(fragment.getActivity(), false);
      }
    }
  }
}
