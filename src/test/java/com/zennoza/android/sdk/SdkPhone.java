package com.zennoza.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.zennoza.android.sdk.common.location.FALocation;
import com.zennoza.android.sdk.services.impl.LocationUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import standin.focus.FocusStandInServer;

/**
 * The phone that the SDK's tests run on: the app installed with the permissions its manifest asks
 * for (it targets SDK 22, so they are granted at install), storage mounted, a network, sensors the
 * test sets, and the SDK's server (the stand-in) on this machine. It runs the SDK's IntentService
 * as the phone does, on a worker thread while the main thread's looper turns.
 */
final class SdkPhone implements Closeable {

    final Application app = RuntimeEnvironment.getApplication();
    final FocusStandInServer server;
    private final FocusSdkService service = Robolectric.buildIntentService(FocusSdkService.class).create().get();
    private Location gpsFix;

    SdkPhone() throws Exception {
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        server = new FocusStandInServer(FocusStandInServer.DEFAULT_PORT);
    }

    /** The app's start with the SDK's server up: FocusSdk.initialize as the app's onCreate calls it. */
    void startApp() throws Exception {
        server.start();
        FocusSdk.initialize(app, null);
        runServices();
    }

    /**
     * Asks for a prediction as the app does, and returns the location that the app's receiver of
     * predicted locations gets for it.
     */
    FALocation predictLocation() throws Exception {
        final List<Intent> predicted = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                predicted.add(intent);
            }
        };
        app.registerReceiver(receiver, FocusSdk.getPredictedLocationIntentFilter(app));
        FocusSdk.getInstance().predictLocation();
        runServices();
        app.unregisterReceiver(receiver);
        assertEquals(1, predicted.size());
        return LocationUtils.getLocationObject(app,
                predicted.get(0).getStringExtra("com.zennoza.intent.extra.REQUEST_ID")).getLocationObject();
    }

    /** Intents of the broadcasts sent so far with this action. */
    List<Intent> broadcasts(String action) {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    @Override
    public void close() {
        server.stop();
    }

    /** A GPS that reports this position while the SDK listens. */
    void setGpsFix(double latitude, double longitude, float accuracyMetres) {
        gpsFix = new Location(LocationManager.GPS_PROVIDER);
        gpsFix.setLatitude(latitude);
        gpsFix.setLongitude(longitude);
        gpsFix.setAccuracy(accuracyMetres);
        gpsFix.setTime(System.currentTimeMillis());
    }

    /** The access points a Wi-Fi scan finds, each BSSID at the given level (dBm). */
    void setWifiAccessPoints(int level, String... bssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String bssid : bssids) {
            ScanResult result = new ScanResult();
            result.BSSID = bssid;
            result.SSID = "net-" + bssid;
            result.level = level;
            result.frequency = 2437;
            results.add(result);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
    }

    void setNetworkConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Runs what the SDK has handed to its service, and what that hands on, until nothing is left:
     * each intent on a worker thread, while the main looper delivers broadcasts and sensor updates.
     */
    void runServices() throws InterruptedException {
        Looper mainLooper = Looper.getMainLooper();
        shadowOf(mainLooper).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (!FocusSdkService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            final Intent work = intent;
            Thread worker = new Thread(() -> service.onHandleIntent(work), "IntentService[FocusSdkService]");
            worker.start();
            while (worker.isAlive()) {
                if (gpsFix != null) {
                    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gpsFix);
                }
                shadowOf(mainLooper).idle();
                worker.join(10);
            }
            shadowOf(mainLooper).idle();
        }
    }
}
