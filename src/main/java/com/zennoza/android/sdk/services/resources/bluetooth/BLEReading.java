package com.zennoza.android.sdk.services.resources.bluetooth;

import com.zennoza.android.sdk.services.resources.bluetooth.impl.BLEService;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Represents a point in time reading of the bluetooth status of the runtime.
 */

public class BLEReading {

    /**
     * LinkedHashSet keeps the devices in the order they were added and drops duplicates by the
     * device's own equality.
     */
    private final Set<BLEService.BleDevice> scannedDevices = new LinkedHashSet<>();

    public BLEReading(Set<BLEService.BleDevice> polledDevices){
        // Copies the given set, so later changes to it do not reach this reading; a null set
        // throws.
        scannedDevices.addAll(polledDevices);
    }

    /**
     * Getter for the list of bluetooth accessories detected.
     * @return Bluetooth accessories detected (never {@code null}).
     */
    public Set<BLEService.BleDevice> getScannedDevices() {
        // Callers get a read-only view; changes made here still show through it.
        return Collections.unmodifiableSet(scannedDevices);
    }
}
