/*
 * Receives the server reply to a change of an offer's favourite state at index, where enable is
 * the state that was requested. A good reply is logged and posts an offer refresh to all
 * observers. A failed or null reply, or a request error, sets the item back to the opposite of
 * enable, and a request error also shows a dialog.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

class OfferStatusCallback implements ResponseListener<GenericResponse> {
    final BaseFragment owner;
    final int index;
    final boolean enable;
    OfferStatusCallback(BaseFragment owner, int index, boolean enable){
        this.owner = owner;
        this.index = index;
        this.enable = enable;
    }

    @Override
    public void onSuccess(GenericResponse response) {
        // A fragment without an activity is detached, so nothing is changed or shown.
        if(owner.getActivity() == null) {
            return;
        }
        String logMsg = "";
        if(response != null && !response.isServerResponseFailure()){
            logMsg = response.toString();
            Logger.info(BaseFragment.tag, logMsg);
            NotificationCenter.getInstance().postNotification(AppEvent.NEED_OFFER_UPDATE, null);
        } else {
            owner.updateFavouriteState(index, !enable);
        }
    }
    @Override
    public void onError(RestError error) {
        Logger.info(BaseFragment.tag, error.toString());
        if(owner.getActivity() == null) {
            return;
        }
        owner.updateFavouriteState(index, !enable);
        DialogUtils.showErrorDialog(owner.getActivity(), error, false);
    }
}
