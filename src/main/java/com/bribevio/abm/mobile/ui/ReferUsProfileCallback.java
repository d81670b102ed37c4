/*
 * Handles the refreshed user profile for the refer screen. A good reply saves its points in the
 * user session and tells observers the profile changed, while a null or failed reply is only
 * logged.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.HashMap;

class ReferUsProfileCallback implements ResponseListener<UserProfile> {
    final ReferUsActivity activity;
    ReferUsProfileCallback(ReferUsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserProfile response) {
        if (null != response && !response.isServerResponseFailure()) {
            int muPoints = response.getMuPoints();
            Logger.debug(ReferUsActivity.TAG,"sendGMActionStatusToServer: muPoints: "+ muPoints);

            // The points are saved under pref_gm_points, the key VoucherRedeemCallback also
            // writes, before the notification is posted, so observers that read the preference see
            // the new value.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("pref_gm_points", muPoints);
            UserSession.savePrefs(activity, map);

            NotificationCenter.getInstance().postNotification(AppEvent.PROFILE_UPDATED, null);
        }else {
            Logger.debug(ReferUsActivity.TAG,"response == null");
        }
    }

    /**
     * Request errors are ignored.
     */
    @Override
    public void onError(RestError error) {

    }
}
