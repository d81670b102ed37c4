/*
 * Handles the server's answer to a favourite change made on the OfferLaunch screen. A missing or
 * failed response, or an error, clears the share request, flips the item at position back and
 * shows an error dialog. On success it logs the response and, only for the FAVOURITE_OFFER launch
 * type, reloads the offer.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class FavouriteCallback implements ResponseListener<GenericResponse> {
    final OfferLaunch host;
    final int position;

    final boolean favourite;

    FavouriteCallback(OfferLaunch this0, int positionPara, boolean favouritePara) {
        host = this0;
        position = positionPara;
        favourite = favouritePara;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        if (response == null || response.isServerResponseFailure()) {
            host.setShareRequested(false);

            // !favourite restores the selection that existed before the change was sent.
            host.updateItemSelection(position, !favourite);
            DialogUtils.showErrorDialog(host, false);
        } else {
            Logger.info(OfferLaunch.TAG, response.toString());

            if (host.launchType == OfferLaunch.LaunchType.FAVOURITE_OFFER) {
                host.refreshOffer();
            }
        }
    }

    @Override
    public void onError(RestError error) {
        host.updateItemSelection(position, !favourite);

        Logger.info(OfferLaunch.TAG, error.toString());
        host.setShareRequested(false);

        DialogUtils.showErrorDialog(host, error,
                false);
    }
}
