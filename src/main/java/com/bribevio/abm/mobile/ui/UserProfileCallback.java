/*
 * Receives the user profile for an OfferLaunch screen. When the reply is present and not a server
 * failure, its points are stored under pref_gm_points, the exclusive offer is refreshed and
 * PROFILE_UPDATED is posted. A null or failed reply is only logged, and transport errors are
 * ignored.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.HashMap;

class UserProfileCallback implements ResponseListener<UserProfile> {
    final OfferLaunch fragment;

    UserProfileCallback(final OfferLaunch baseOfferDetailActivity) {
        this.fragment = baseOfferDetailActivity;
    }

    @Override
    public void onError(final RestError restError) {
    }

    @Override
    public void onResponse(final UserProfile profile) {
        if (profile != null && !profile.isServerResponseFailure()) {
            int points = profile.getMuPoints();
            Logger.debug(OfferLaunch.TAG, "sendGMActionStatusToServer: muPoints: " + points);
            // The points go into a single-entry map, boxed as an Integer, which savePrefs receives
            // together with the screen.
            final HashMap<String, Object> prefs = new HashMap<String, Object>();
            prefs.put("pref_gm_points", points);
            // Points are saved to prefs before the points row is redrawn, then the profile update is
            // broadcast.
            UserSession.savePrefs(fragment, prefs);
            fragment.refreshExclusiveOffer();
            NotificationCenter.getInstance().postNotification(AppEvent.PROFILE_UPDATED, null);
        } else {
            Logger.debug(OfferLaunch.TAG, "response == null");
        }
    }
}
