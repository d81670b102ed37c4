package com.bribevio.abm.mobile.receiver;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.LocationResponse;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.common.FAInfoWrapper;
import com.zennoza.android.sdk.common.location.FALocation;
import com.zennoza.android.sdk.services.impl.LocationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hears the SDK's predicted location (<package>.com.zennoza.PREDICTED_LOCATION) and, for a
 * logged-in user, has LocationHandlerService post it to the server (POST /focusLocation), which
 * may notify the user of offers in an area of interest there. Each area notifies once a day, and
 * at most MAX_NEARBY_NOTIFICATIONS areas a day; NotificationHistoryResetReceiver starts the day
 * again.
 */
public class LocationReceiver extends BroadcastReceiver {
    static final String logTag = LocationReceiver.class.getSimpleName();
    private static final int MAX_NEARBY_NOTIFICATIONS = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        FAInfoWrapper info = LocationUtils.getLocationObject(context,
                intent.getStringExtra("com.zennoza.intent.extra.REQUEST_ID"));
        if (info != null && info.getLocationObject() != null && info.getLocationObject().isLocationAvailable()
                && UserSession.isLoggedIn(context)) {
            Intent service = new Intent(context, LocationHandlerService.class);
            service.putExtra("location_data_extra", (Parcelable) info.getLocationObject());
            context.startService(service);
        }
    }

    /**
     * A notification the server sent for the area is remembered with its brand; a new brand asks
     * the offer screens to refresh.
     */
    static void handleResponse(Context context, LocationResponse response, FALocation location,
                               boolean notifyUser, boolean refresh) {
        if (notifyUser && response != null && response.isNotificationSent() && location.getLocationKey() != null) {
            Map<Integer, String> area = new HashMap<>();
            area.put(AppPrefs.getAoiListSize(context), location.getLocationKey());
            AppPrefs.addAoiList(context, area);
            AppPrefs.setNearByNotifCount(context, AppPrefs.getNearByNotifCount(context) + 1);
        }
        if (refresh) {
            AppPrefs.setLastBrand(context, location.getPrimaryBrand());
            NotificationCenter.getInstance().postNotification(AppEvent.NEED_OFFER_UPDATE, null);
        }
    }

    /**
     * Posts one location at a time; locations that come while one is posted are dropped.
     */
    public static class LocationHandlerService extends IntentService {
        static boolean handlingLocation;

        public LocationHandlerService() {
            super(LocationHandlerService.class.getSimpleName());
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            FALocation location = intent.getParcelableExtra("location_data_extra");
            if (location == null || handlingLocation) {
                return;
            }
            boolean notifyUser = !AppPrefs.containsAoiValue(this, location.getLocationKey())
                    && AppPrefs.getNearByNotifCount(this) < MAX_NEARBY_NOTIFICATIONS;
            boolean refresh = !TextUtils.isEmpty(location.getPrimaryBrand())
                    && !location.getPrimaryBrand().equals(AppPrefs.getLastBrand(this));
            Logger.debug(logTag, "posting location " + location.getLocationKey() + ", notify: " + notifyUser);
            handlingLocation = true;
            ApiManager.getInstance(this).sendLocation(this, location, refresh, notifyUser,
                    new LocationCallback(this, location, notifyUser, refresh));
        }
    }
}
