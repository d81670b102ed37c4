/*
 * Gives every caller one shared IBLEService, built from a Context and held in a static atomic
 * reference.
 */
package com.zennoza.android.sdk.services.resources.bluetooth;

import android.content.Context;

import com.zennoza.android.sdk.services.resources.bluetooth.impl.BLEService;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Services factory of the Bluetooth service.
 */

public class BLEServices {

    private static AtomicReference<? super IBLEService> singletonBluetoothServiceReference = new AtomicReference<>();

    public static IBLEService getBleService(final Context context) {

        // A new BLEService is built on each call, but it is stored only while the reference is
        // still null, so later contexts are dropped.
        singletonBluetoothServiceReference.compareAndSet(null, new BLEService(context));

        // The cast is needed because the wildcard type makes get() return Object.
        return (IBLEService) singletonBluetoothServiceReference.get();
    }
}
