/*
 * Wraps access to the device Bluetooth adapter. The on, enable and disable helpers get the adapter
 * through getBluetoothAdapter and treat a missing adapter as off.
 */
package com.zennoza.android.sdk.common.internal.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class BluetoothUtils {

	public static BluetoothAdapter getBluetoothAdapter(Context context) {
		// From API 18, the adapter comes from the BluetoothManager system service; older releases
		// use the static default adapter.
		if (BaseContextUtils.getAndroidSdkVersion() >= 18) {
			BluetoothManager btm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			return btm.getAdapter();
		}

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter;
	}

	public static boolean isBluetoothLeSupported(Context context) {
		// Reports only whether the device declares the Bluetooth LE feature, not whether the radio
		// is on.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public static boolean isBluetoothOn(Context context) {
		BluetoothAdapter ad = getBluetoothAdapter(context);
		return (ad != null) && (ad.isEnabled());
	}

	/**
	 * Returns false on a device with no adapter, as isBluetoothOn does.
	 */
	public static boolean enableBluetooth(Context context) {
		BluetoothAdapter ad = getBluetoothAdapter(context);
		return (ad != null) && ad.enable();
	}

	public static boolean disableBluetooth(Context context) {
		BluetoothAdapter ad = getBluetoothAdapter(context);
		return (ad != null) && ad.disable();
	}
}
