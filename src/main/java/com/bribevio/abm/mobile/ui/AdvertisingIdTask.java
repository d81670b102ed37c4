/*
 * Reads the device advertising ID off the main thread and hands it to QuickTourActivity on the
 * main thread. The ID passed on is null whenever it cannot be read.
 */
package com.bribevio.abm.mobile.ui;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
    final QuickTourActivity activity;
    AdvertisingIdTask(QuickTourActivity activity){
        this.activity = activity;
    }

    protected String fetchAdvertisingId(Void... voidArr) {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e3){
            e3.printStackTrace();
        }
        // If any of the three caught failures left the info null, getId throws, and the catch
        // below leaves the result null.
        String str = null;
        try {
            str = advertisingIdInfo.getId();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
        }
        return str;
    }

    protected void onIdFetched(String str) {
        activity.onAdvertisingId(str);
    }

    /**
     * Runs on a worker thread, which the advertising ID lookup needs because it must not be called
     * on the main thread.
     */
    @Override
    protected String doInBackground(Void... voidArr) {
        return fetchAdvertisingId(voidArr);
    }


    @Override
    protected void onPostExecute(String str) {
        onIdFetched(str);
    }
}
