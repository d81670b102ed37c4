package com.zennoza.android.sdk.services.resources.bluetooth.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.bluetooth.BLEDevice;
import com.zennoza.android.sdk.common.internal.utils.BluetoothUtils;
import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.common.internal.utils.StringUtils;
import com.zennoza.android.sdk.common.location.ScanMode;
import com.zennoza.android.sdk.services.resources.bluetooth.BLEReading;
import com.zennoza.android.sdk.services.resources.bluetooth.IBLEService;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An IBLEService implementation which scans for Bluetooth LE beacons (iBeacon frames) for the
 * length of the reading's window. With Bluetooth off, unsupported or not permitted, the reading
 * is empty.
 */
@SuppressLint("MissingPermission")
public class BLEService implements IBLEService {

    /**
     * A beacon seen in a scan; the same properties as the wire {@link BLEDevice}.
     */
    public static class BleDevice extends BLEDevice {
        private static final long serialVersionUID = 2553716419085620397L;
    }

    private static final long BLE_DEFAULT_SCAN_MILLIS = 5000;

    private final Context applicationContext;

    public BLEService(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Reads an iBeacon frame from an advertisement (manufacturer data 0x004C, 0x02 0x15, UUID,
     * major, minor, tx power); null when the advertisement holds none.
     */
    static BleDevice parseBeacon(String deviceAddr, int rssi, byte[] scanRecord) {
        int index = 0;
        while (scanRecord != null && index + 1 < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int start = index + 2;
            if ((scanRecord[index + 1] & 0xFF) == 0xFF && length >= 26
                    && (scanRecord[start] & 0xFF) == 0x4C && scanRecord[start + 1] == 0x00
                    && scanRecord[start + 2] == 0x02 && scanRecord[start + 3] == 0x15) {
                byte[] uuid = new byte[16];
                System.arraycopy(scanRecord, start + 4, uuid, 0, 16);
                String hex = StringUtils.bytesToHexString(uuid);
                BleDevice device = new BleDevice();
                device.setType(scanRecord[start + 2])
                        .setUuid(hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                                + hex.substring(16, 20) + "-" + hex.substring(20))
                        .setMajor((short) (((scanRecord[start + 20] & 0xFF) << 8) | (scanRecord[start + 21] & 0xFF)))
                        .setMinor((short) (((scanRecord[start + 22] & 0xFF) << 8) | (scanRecord[start + 23] & 0xFF)))
                        .setTx(scanRecord[start + 24])
                        .setRssi(rssi)
                        .setDeviceAddr(deviceAddr);
                return device;
            }
            index += length + 1;
        }
        return null;
    }

    @Override
    public BLEReading getReading() {
        return getBleReading(BLE_DEFAULT_SCAN_MILLIS);
    }

    @Override
    public BLEReading getReading(long expirationDate) {
        return getBleReading(expirationDate);
    }

    @Override
    public synchronized BLEReading getBleReading(long expirationDate) {
        final Set<BleDevice> devices = new LinkedHashSet<>();
        if (!BluetoothUtils.isBluetoothLeSupported(applicationContext) || !BluetoothUtils.isBluetoothOn(applicationContext)
                || PackageUtils.isPermissionDenied(applicationContext, PackageUtils.Permissions.BLUETOOTH,
                PackageUtils.Permissions.BLUETOOTH_ADMIN)) {
            return new BLEReading(devices);
        }
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter(applicationContext);
        BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                BleDevice beacon = parseBeacon(device.getAddress(), rssi, scanRecord);
                if (beacon != null) {
                    synchronized (devices) {
                        devices.add(beacon);
                    }
                }
            }
        };
        try {
            if (adapter.startLeScan(callback)) {
                Thread.sleep(expirationDate);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (SecurityException e) {
            // not permitted: the reading stays empty
        } finally {
            adapter.stopLeScan(callback);
        }
        synchronized (devices) {
            return new BLEReading(devices);
        }
    }

    /**
     * Scans look for any beacon; the parameters (the request to turn Bluetooth on, and its
     * time-outs) do not change a scan.
     */
    @Override
    public IBLEService setBleScanParameters(ScanMode scanMode, String uuid, boolean useCachedReading, int frequency, int duration) {
        return this;
    }
}
