package com.zennoza.android.sdk.services.resources.bluetooth;

import com.zennoza.android.sdk.common.location.ScanMode;

/**
 * Interface defining the API methods to gather information that pertains to the hardware bluetooth device reading at any point in time
 * <br> This service will be stateful, so users must be mindful to configure it as appropriate by
 * accessing the methods provided by this class interface.
 */

public interface IBLEService {

    /**
     * Listens to bluetooth device reading changes.
     *
     * @return BluetoothReading object representing the latest reading (never {@code null}).
     */
    BLEReading getReading();

    /**
     * Listens to bluetooth device reading changes.
     *
     * @param expirationDate Accepts expired timestamp of {@code 0ms}.
     * @return BluetoothReading object representing the latest reading (never {@code null}).
     */
    BLEReading getBleReading(long expirationDate);

    /**
     * Configures the scan parameters that will be used to generate future scans.
     *
     * @param scanMode The scan mode that will be used in the scan.
     * @param uuid The UUID that will be used in the scan.
     * @param useCachedReading Uses the most recent reading if {@code true}.
     * @param frequency The frequency in which the scan will run.
     * @param duration The duration of the scan in milliseconds.
     *
     * @return The modified {@link IBLEService} (never {@code null}).
     */
    IBLEService setBleScanParameters(final ScanMode scanMode,
                                     final String uuid,
                                     final boolean useCachedReading,
                                     final int frequency,
                                     final int duration);

    /**
     * Listens to bluetooth device reading changes.
     *
     * @param expirationDate Accepts expired timestamp of {@code 0ms}.
     * @return BluetoothReading object representing the latest reading (never {@code null}).
     */
    BLEReading getReading(final long expirationDate);

}
