/*
 * Background service that uses activity recognition to decide whether the user is driving and
 * stores that state in AppPrefs under is_driving_key. onCreate builds and connects a
 * GoogleApiClient, registers a receiver for provider changes and loads the last saved coordinates.
 * Once connected, the client requests activity updates through a PendingIntent that targets this
 * service, so each update arrives as a new onStartCommand. That call reloads the stored driving
 * flag before judging the result, so the preference carries the state between deliveries. Location
 * updates are distance-checked while not driving, and every update is saved through DeviceHelper.
 */
package com.bribevio.abm.mobile.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.GeoUtil;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.model.LocationData;
import com.bribevio.abm.mobile.model.PlaceData;

import java.util.ArrayList;

public class ActivityTrackingService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status>, LocationListener
{
    static final String TAG;
    /**
     * Static, so it is shared by all instances. It starts at 500 and is replaced from
     * AppPrefs.getMinDistance on each location update taken while not driving.
     * createLocationRequest reads whatever value is current when it runs.
     */
    private static float distanceThreshold;
    /**
     * Set to false in the static initializer. While it is true, onLocationChanged never takes the
     * API branch.
     */
    private static boolean blocked;
    protected GoogleApiClient apiClient;
    private IBinder binder;
    /**
     * Starts true and is set to false when a far-enough location takes the API branch. No method
     * of this class sets it back to true, so that branch runs at most once per instance.
     */
    boolean canCallApi;
    private boolean driveHandled;
    /**
     * In-memory copy of the stored driving flag. onStartCommand refreshes it from AppPrefs before
     * each activity result is judged, and detectDriving uses it to lower the confidence needed
     * while a drive is ongoing.
     */
    private boolean isDriving;
    private PendingIntent pendingIntent;
    BroadcastReceiver providerReceiver;
    protected LocationRequest locationRequest;
    /**
     * Coordinates last stored by the API branch. They are reloaded from AppPrefs before each
     * distance check.
     */
    private double lastLatitude;
    private double lastLongitude;
    /**
     * Set when an activity result arrives with startId 1, the first start request this instance
     * received. onConnected then removes the activity updates, cancels the PendingIntent and stops
     * the service instead of requesting updates.
     */
    private boolean stopWhenConnected;
    
    public ActivityTrackingService() {
        this.canCallApi = true;
        this.binder = new LocalBinder();
        this.providerReceiver = new LocationUpdateReceiver(this);
    }
    
    private void saveLocationData(final double latitude, final double longitude, final ArrayList<PlaceData> list) {
        new LocationResponseCallback(this);
        final LocationData locationData = new LocationData();
        locationData.setLatitude(latitude);
        locationData.setLongitude(longitude);
        locationData.setPlaces(list);
    }
    
    private boolean hasRecognitionResult(final Intent intent) {
        return ActivityRecognitionResult.hasResult(intent);
    }
    
    /**
     * Writes the outcome to AppPrefs in both branches. The log lines fire only on a change,
     * because isDriving still holds the previous state when they are checked. Example: stored
     * false and an in-vehicle entry at 70 logs the start of a drive and stores true. A second such
     * result stores true again without logging.
     */
    private void handleActivityIntent(final Intent intent, final int startId) {
        if (startId == 1) {
            this.stopWhenConnected = true;
        }
        if (this.detectDriving(ActivityRecognitionResult.extractResult(intent))) {
            if (!this.isDriving) {
                Logger.debug(ActivityTrackingService.TAG, "Looks like you are driving...");
            }
            this.isDriving = true;
            this.saveDrivingState(this.isDriving);
            return;
        }
        if (!this.driveHandled) {}
        if (this.isDriving) {
            Logger.debug(ActivityTrackingService.TAG, "Your drive ends.");
        }
        this.isDriving = false;
        this.saveDrivingState(this.isDriving);
    }
    
    // Activity type 0 is in-vehicle, type 5 is tilting; a confident tilt keeps an ongoing drive
    // when no in-vehicle activity is reported.
    private boolean detectDriving(final ActivityRecognitionResult activityRecognitionResult) {
        boolean tilting = false;
        // Detected activities with their confidence; getType() is the type and getConfidence() the
        // confidence, 0 to 100.
        final ArrayList<DetectedActivity> activities = (ArrayList) activityRecognitionResult.getProbableActivities();
        // A null activity list returns false, which handleActivityIntent treats as not driving.
        if (activities != null) {
            // Records whether any in-vehicle entry was listed, whatever its confidence.
            int vehicleSeen = 0;
            boolean inVehicle = false;
            for (final DetectedActivity activity : activities) {
                if (activity.getType() == 0) {
                    vehicleSeen = 1;
                    // While a drive is ongoing the bar drops from 65 to 30, so a reading of 40
                    // keeps a drive going but does not start one.
                    if (activity.getConfidence() >= 65) {
                        inVehicle = true;
                    }
                    else if (this.isDriving && activity.getConfidence() >= 30) {
                        inVehicle = true;
                    }
                }
                else if (activity.getType() == 5 && activity.getConfidence() > 80) {
                    tilting = true;
                }
            }
            // Tilt decides only when no in-vehicle entry appeared at all and a drive is ongoing;
            // otherwise the vehicle result decides. Example: while driving, a list holding only a
            // tilt at 85 gives true. If the list also holds an in-vehicle entry at 20, the result
            // is false, since 20 is below 30.
            tilting = vehicleSeen == 0 && this.isDriving && tilting ? true : inVehicle;
        }
        return tilting;
    }
    
    final void dispatchLocation(final Location location) {
        this.onLocationChanged(location);
    }
    
    /**
     * Reads back the coordinates written by the API branch of onLocationChanged, under the same
     * latitude and longitude keys.
     */
    private void loadLastLocation() {
        this.lastLongitude = AppPrefs.getDoubleValue(this, "longitude");
        this.lastLatitude = AppPrefs.getDouble(this, "latitude");
    }
    
    private void registerProvidersReceiver() {
        this.registerReceiver(this.providerReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }
    
    /**
     * Uses a default Criteria and only enabled providers. If no provider qualifies, the empty
     * check turns that into a null result instead of a lookup.
     */
    final Location getBestLocation() {
        final LocationManager locationManager = (LocationManager)this.getSystemService("location");
        final String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        Location lastKnownLocation;
        if (!TextUtils.isEmpty(bestProvider)) {
            lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
        }
        else {
            lastKnownLocation = null;
        }
        return lastKnownLocation;
    }
    
    final boolean isGpsEnabled() {
        return ((LocationManager)this.getSystemService("location")).isProviderEnabled("gps");
    }
    
    private boolean readDrivingState() {
        return AppPrefs.getBooleanObject(this, "is_driving_key");
    }
    
    private void unregisterProvidersReceiver() {
        if (this.providerReceiver != null) {
            this.unregisterReceiver(this.providerReceiver);
        }
    }
    
    /**
     * Clears the stored driving state first, so it is reset even when the client is not connected.
     * Updates are removed and the PendingIntent cancelled only on a connected client.
     */
    private void stopTracking() {
        this.saveDrivingState(false);
        if (this.apiClient != null && this.apiClient.isConnected()) {
            this.stopActivityUpdates();
            this.apiClient.disconnect();
            this.getActivityPendingIntent().cancel();
        }
    }
    
    private void stopActivityUpdates() {
        Logger.info(ActivityTrackingService.TAG, "stopActivityRecognition()");
        // The status of the removal is reported to onResult, which logs its code.
        ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(this.apiClient, this.getActivityPendingIntent()).setResultCallback(this);
    }
    
    private void requestActivityUpdates() {
        // 60000 ms asks for an activity result about once a minute. Results come back as
        // onStartCommand calls, and the request status goes to onResult.
        ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(this.apiClient, 60000L, this.getActivityPendingIntent()).setResultCallback(this);
    }
    
    /**
     * Builds a service PendingIntent with request code 0 for this class whenever the field is
     * null. An equal Intent and request code yield a matching PendingIntent, which is how
     * removeActivityUpdates and cancel reach the one passed to requestActivityUpdates.
     */
    private PendingIntent getActivityPendingIntent() {
        PendingIntent service;
        if (this.pendingIntent != null) {
            service = this.pendingIntent;
        }
        else {
            service = PendingIntent.getService(this, 0, new Intent(this, ActivityTrackingService.class), 134217728);
        }
        return service;
    }
    
    private void saveDrivingState(final boolean driving) {
        AppPrefs.putBoolean(this, "is_driving_key", driving);
    }
    
    /**
     * connect() returns before the connection is made; onConnected or onConnectionFailed reports
     * the outcome later. Only the activity recognition API is added to the client.
     */
    protected synchronized void buildApiClient() {
        Logger.info(ActivityTrackingService.TAG, "Building GoogleApiClient");
        (this.apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this)
                .addApi(ActivityRecognition.API).build()).connect();
        this.createLocationRequest();
    }
    
    /**
     * While driving, only the DeviceHelper save runs. Otherwise the API branch needs three things:
     * a distance at or above the stored minimum, canCallApi true and blocked false. Example:
     * minimum 500, distance 620, on a fresh instance takes the branch, which stores the new point
     * so later checks measure from it.
     */
    @Override
    public void onLocationChanged(final Location location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        Logger.debug(ActivityTrackingService.TAG, "Location update received: latitude-" + latitude + ",longitude-" + longitude);
        if (!this.isDriving) {
            this.loadLastLocation();
            // GeoUtil.distanceBetween takes both latitudes first, then both longitudes, then two
            // zero values.
            final double distance = GeoUtil.distanceBetween(this.lastLatitude, latitude, this.lastLongitude, longitude, 0.0, 0.0);
            Logger.debug(ActivityTrackingService.TAG, "distanceBtwTwoPoints: " + distance);
            // The minimum is reread on every update, so a changed preference applies from the next
            // update.
            ActivityTrackingService.distanceThreshold = AppPrefs.getMinDistance(this);
            Logger.debug(ActivityTrackingService.TAG, "is blocked :" + ActivityTrackingService.blocked + "\n distance: " + ActivityTrackingService.distanceThreshold);
            if (distance < ActivityTrackingService.distanceThreshold || !this.canCallApi || ActivityTrackingService.blocked) {
                Logger.debug(ActivityTrackingService.TAG, "Distance b/w location is less than 200 meters.");
            }
            else {
                this.canCallApi = false;
                Logger.debug(ActivityTrackingService.TAG, "Calling API");
                AppPrefs.putDouble(this, "latitude", latitude);
                AppPrefs.putDouble2(this, "longitude", longitude);
                this.saveLocationData(latitude, longitude, null);
            }
        }
        // Runs on every update, whether or not the user is driving.
        DeviceHelper.saveLocationData(this, new LocationData(location.getLatitude(), location.getLongitude()));
    }
    
    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        Logger.info(ActivityTrackingService.TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }
    
    @Override
    public void onResult(final Status status) {
        if (status != null) {
            Logger.info(ActivityTrackingService.TAG, String.valueOf(status.getStatusCode()));
        }
    }
    
    /**
     * A stop requested by handleActivityIntent is carried out here, on the connected client.
     * Without that request, the client starts activity updates.
     */
    @Override
    public void onConnected(final Bundle bundle) {
        Logger.info(ActivityTrackingService.TAG, "GoogleApiClient callback onConnected called");
        if (this.stopWhenConnected) {
            this.stopActivityUpdates();
            this.getActivityPendingIntent().cancel();
            this.stopWhenConnected = false;
            this.stopSelf();
        }
        else {
            this.requestActivityUpdates();
        }
    }
    
    /**
     * The interval and fastest interval are both 600000 ms, ten minutes. The smallest displacement
     * copies distanceThreshold as it is at this moment.
     */
    protected void createLocationRequest() {
        (this.locationRequest = new LocationRequest()).setPriority(100);
        this.locationRequest.setInterval(600000L);
        this.locationRequest.setFastestInterval(600000L);
        this.locationRequest.setSmallestDisplacement(ActivityTrackingService.distanceThreshold);
    }
    
    /**
     * Reconnects right away; onConnected then runs again and either requests updates or performs a
     * pending stop.
     */
    @Override
    public void onConnectionSuspended(final int cause) {
        Logger.info(ActivityTrackingService.TAG, "GoogleApiClient callback onConnectionSuspended called");
        this.apiClient.connect();
    }
    
    @Override
    public IBinder onBind(final Intent intent) {
        return this.binder;
    }
    
    /**
     * Each call builds a new client and connects it, so every new instance starts its own
     * connection.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(ActivityTrackingService.TAG, "Service created");
        this.buildApiClient();
        this.registerProvidersReceiver();
        this.loadLastLocation();
    }
    
    /**
     * Unregisters the provider receiver and stops tracking, which also clears the stored driving
     * state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(ActivityTrackingService.TAG, "Service destroyed");
        this.unregisterProvidersReceiver();
        this.stopTracking();
    }
    
    /**
     * An intent without a recognition result only refreshes isDriving from preferences.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Logger.info(ActivityTrackingService.TAG, "Service onStartCommand called " + startId);
        this.isDriving = this.readDrivingState();
        if (this.hasRecognitionResult(intent)) {
            this.handleActivityIntent(intent, startId);
        }
        return 1;
    }
    
    static {
        TAG = ActivityTrackingService.class.getSimpleName();
        ActivityTrackingService.blocked = false;
        ActivityTrackingService.distanceThreshold = 500.0f;
    }
    
    /**
     * Binder returned from onBind. It adds no members of its own.
     */
    public class LocalBinder extends Binder
    {
    }
}
