/*
 * Runs on the UI thread and schedules BrandsDelayRunnable 200 ms later on the same looper, so the
 * autofill adapter is set up after a short delay.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class BrandsPostRunnable implements Runnable {
    final BrandLoadCallback owner;
    final ArrayList brands;

    BrandsPostRunnable(BrandLoadCallback owner, ArrayList brands) {
        this.owner = owner;
        this.brands = brands;
    }

    @Override
    public void run() {
        // Looper.myLooper() is the main looper here because BrandLoadCallback posts this runnable
        // through runOnUiThread.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new BrandsDelayRunnable(this), 200);
    }
}
