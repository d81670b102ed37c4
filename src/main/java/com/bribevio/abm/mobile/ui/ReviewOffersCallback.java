/*
 * Delivers the offers for the write-a-review screen to WriteAReviewOffersFragment, dismissing the
 * progress dialog first. Any non-null list, even an empty one, is stored on the fragment and
 * rebuilt into items; a null list builds items from null and shows an error dialog, as does any
 * error.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Offer;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

class ReviewOffersCallback implements ResponseListener<ArrayList<Offer>> {

    final WriteAReviewOffersFragment fragment;

    ReviewOffersCallback(WriteAReviewOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RestError error) {
        DialogUtils.dismissProgressDialog();
        DialogUtils.showErrorDialog(fragment.getActivity(), error, true);
    }

    @Override
    public void onSuccess(ArrayList<Offer> response) {
        DialogUtils.dismissProgressDialog();
        Logger.debug(WriteAReviewOffersFragment.TAG, "success");
        // Nothing is updated while getActivity() is non-null is false; the response is then dropped.
        if (fragment.getActivity() != null) {
            // The message is read only after the activity check, because getString needs the
            // fragment's resources.
            String noOffersMessage = fragment.getString(R.string.write_review_menu_no_offers_visited_msg);
            if (response != null) {
                Logger.debug(WriteAReviewOffersFragment.TAG, " response data - " + response.size());
                fragment.offers = response;
                fragment.items = fragment.buildItems(fragment.offers, true, noOffersMessage);
                fragment.setItems(fragment.items);
            } else {
                // Items are rebuilt from a null list before the error dialog appears, and
                // fragment.offers keeps its previous value.
                fragment.setItems(fragment.buildItems(response, true, noOffersMessage));
                DialogUtils.showErrorDialog(fragment.getActivity(), true);
            }
        }
    }
}
