package com.bribevio.abm.mobile.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.bribevio.abm.mobile.R;

/**
 * Distances between two points, and whether location is on, with the dialog that asks to turn it on.
 */
public class GeoUtil {

    private static final double EARTH_RADIUS_METERS = 6371000.0;

    /**
     * Distance in meters between two points by the haversine formula, with the difference of the
     * two elevations (in meters) added.
     */
    public static double distanceBetween(double lat1, double lat2, double lon1, double lon2, double el1, double el2) {
        double latDistance = Math.toRadians(lat2 - lat1);
        double lonDistance = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double ground = EARTH_RADIUS_METERS * c;
        double height = el1 - el2;
        return Math.sqrt(ground * ground + height * height);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Asks the user to turn location on. The settings button opens the location settings; then
     * the listener, if any, is told which button was pressed.
     */
    public static void showEnableLocationDialog(Context context, DialogUtils.DialogListener listener) {
        if (context != null) {
            DialogUtils.showConfirmDialog(context, context.getString(R.string.location_off_title),
                    context.getString(R.string.location_off_message),
                    context.getString(R.string.location_settings), context.getString(R.string.cancel),
                    new LocationSettingsListener(context, listener));
        }
    }

    private static class LocationSettingsListener implements DialogUtils.DialogListener {
        private final Context context;
        private final DialogUtils.DialogListener listener;

        LocationSettingsListener(Context context, DialogUtils.DialogListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onPositive(Dialog dialog) {
            dialog.dismiss();
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            if (listener != null) {
                listener.onPositive(dialog);
            }
        }

        @Override
        public void onNegative(Dialog dialog) {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegative(dialog);
            }
        }
    }
}
