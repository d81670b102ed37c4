/*
 * Singleton that obtains one location fix through the Google Play Services fused location API and
 * turns it into an address. start() connects the GoogleApiClient if needed; onConnected, or
 * start() on an already-connected client, requests updates and arms a one-minute timeout. The
 * first onLocationChanged cancels the timeout, stops updates, hands the location to
 * FetchAddressIntentService, posts LOCATION_CHANGED through NotificationCenter and saves the
 * coordinates. The address later comes back through AddressReceiver as ADDRESS_RECEIVED.
 * Connection failure and the timeout both post LOCATION_CHANGED with null data.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.service.FetchAddressIntentService;
import com.bribevio.abm.mobile.util.DeviceHelper;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    private static LocationTracker instance;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private Location lastLocation;
    /**
     * Set while a connect() is in flight so repeated start() calls do not issue another connect;
     * cleared by onConnected and onConnectionFailed.
     */
    private boolean locationRequestPending;
    private String addressText;
    private Context context;
    private AddressReceiver addressReceiver;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the tracker, so the
     * timeout task runs on that thread.
     */
    private Handler handler = new Handler();

    private LocationTracker(Context context) {
        super();
        this.context = context;
        buildGoogleApiClient();
        createLocationRequest();
        addressReceiver = new AddressReceiver(new Handler());
    }

    static final String TAG = LocationTracker.class.getSimpleName();

    /**
     * The context passed on the first call is stored and used for the client, the service and
     * saved data; contexts passed on later calls are ignored.
     */
    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }

        return instance;
    }

    private void scheduleTimeout() {
        // The delay is 60 * 1000 ms, one minute. The task is cancelled in onLocationChanged by
        // clearing all callbacks on this handler.
        handler.postDelayed(new LocationTimeoutTask(this), 60 * 1000);
    }

    public LocationTracker start() {
        if (apiClient.isConnected()) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            requestLocationUpdates();
        } else {
            if (!locationRequestPending) {
                if (apiClient.isConnected()) {
                    if (apiClient.isConnecting() || locationRequestPending) {
                        // Location Services already requesting location.
                    } else {
                        locationRequestPending = true;
                        apiClient.connect();
                    }
                } else {
                    locationRequestPending = true;
                    apiClient.connect();
                }
            }
        }
        return this;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Clears every pending LocationTimeoutTask posted on this handler, so the failure
        // notification cannot fire after a fix has arrived.
        handler.removeCallbacksAndMessages(null);
        fetchAddress(location);
        // Removing the listener after the first fix makes each start() a one-shot request despite
        // the 1 ms interval.
        stopLocationUpdates();// Stops listening for location updates.
        Bundle bundle = new Bundle();
        bundle.putParcelable("location_data_extra", location);
        NotificationCenter.getInstance().postNotification(AppEvent.LOCATION_CHANGED, bundle);
        if (location != null) {
            DeviceHelper.saveLocationData(context, new LocationData(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Clearing the flag lets the next start() try connect() again; the null bundle tells
        // observers that no location is available.
        locationRequestPending = false;
        NotificationCenter.getInstance().postNotification(AppEvent.LOCATION_CHANGED, null);
    }

    @Override
    public void onConnected(Bundle bundle) {
        locationRequestPending = false;
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        requestLocationUpdates();
    }

    protected synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creates an intent, adds location data to it as an extra, and starts the intent service for
     * fetching an address.
     */
    protected void fetchAddress(Location location) {
        // Cleared before the request so addressText holds no address from an earlier fix until
        // AddressReceiver stores the new one.
        addressText = "";
        Intent intent = new Intent(context, FetchAddressIntentService.class);
        // Pass the result receiver as an extra to the service.
        intent.putExtra("address_result_receiver_key", addressReceiver);
        // Pass the location data as an extra to the service.
        intent.putExtra("GOOGLE_LOCATION_DATA_EXTRA", location);
        // Start the service.
        context.startService(intent);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        locationRequestPending = true;
        apiClient.connect();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // A 1 ms interval asks for updates as often as the provider can supply them.
        locationRequest.setInterval(1L);
        locationRequest.setPriority(100);
    }

    /**
     * Starts the one minute timeout and requests location updates.
     */
    protected void requestLocationUpdates() {
        scheduleTimeout();
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    public void stopLocationUpdates() {
        // Does nothing unless the client exists and is connected, so both the timeout task and
        // onLocationChanged can call it whatever the connection state.
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
        }
    }

    class AddressReceiver extends ResultReceiver {
        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         */
        public AddressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Stores the address string and forwards the whole result bundle to ADDRESS_RECEIVED
            // observers, regardless of resultCode.
            addressText = resultData.getString("result_data_key");
            NotificationCenter.getInstance().postNotification(AppEvent.ADDRESS_RECEIVED, resultData);

        }
    }
}
