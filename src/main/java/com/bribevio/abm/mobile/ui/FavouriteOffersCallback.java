/*
 * Fills FavouriteOffersFragment with the offers returned by the server and toggles the no-offers
 * message. Both callbacks dismiss the fragment's dialog first. A null list shows an error dialog.
 * A non-empty list hides no_offers_text and an empty one shows it, and each then hands
 * fragment.offers to setItems.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class FavouriteOffersCallback implements ResponseListener<ArrayList<Offer>> {

   final FavouriteOffersFragment fragment;

   FavouriteOffersCallback(FavouriteOffersFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onError(RestError error) {
      fragment.dismissDialog();
      DialogUtils.showErrorDialog(fragment.getActivity(), error, true);
   }

   @Override
   public void onSuccess(ArrayList<Offer> response) {
      fragment.dismissDialog();
      Logger.debug(FavouriteOffersFragment.LOG_TAG, "success");
      // A detached fragment ignores the reply, after the dialog has already been dismissed.
      if (fragment.getActivity() != null) {
         if (response == null) {
            DialogUtils.showErrorDialog(fragment.getActivity(), true);
            return;
         }

         if (!response.isEmpty()) {
            Logger.debug(FavouriteOffersFragment.LOG_TAG, "response data - " + response.size());
            // When the view is gone, convertOffers is skipped and setItems receives whatever
            // fragment.offers already held.
            if (fragment.getView() != null) {
               fragment.getView().findViewById(R.id.no_offers_text).setVisibility(View.GONE);
               fragment.offers = fragment.convertOffers(response);
            }

            fragment.setItems(fragment.offers);
         } else {
            if (fragment.getView() != null) {
               fragment.getView().findViewById(R.id.no_offers_text).setVisibility(View.VISIBLE);
            }
            // An empty reply is still converted and passed to setItems instead of keeping the
            // previous offers.
            fragment.offers = fragment.convertOffers(response);
            fragment.setItems(fragment.offers);
         }
      }
   }
}
