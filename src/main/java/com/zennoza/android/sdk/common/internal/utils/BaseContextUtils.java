/*
 * Gathers app, device and SDK facts for reporting. Each fact is read from the platform or the
 * manifest metadata once and cached in a static field. Most getters reread only while their cached
 * value is empty, so a failed lookup is retried on the next call. getDeviceUniqueIdentifier
 * recomputes each time, trying the Android ID, then the hardware serial, then a random ID
 * persisted in private preferences.
 */
package com.zennoza.android.sdk.common.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class BaseContextUtils {

	/**
	 * -1 marks the value as not yet probed.
	 */
	private static int jreVersion = -1;
	private static int androidSdkVersion;

	private static final String FOCUS_SDK_VERSION = "1.4";

	private static String clientKey;
	private static String appName;
	private static String appVersion;
	private static String osVersion;
	private static String kernelVersion;
	private static String cpuAbi;
	private static String allCpuInfo;
	private static String modelInfo;

	/**
	 * Boxed so that null can mean not loaded; a stored 0 is also treated as unloaded and read
	 * again.
	 */
	private static Float stepupGradient;

	public static int getJreVersion() {
		if(jreVersion < 0) {
			try {
				// Integer.compare exists only from Java 7, so an older runtime throws
				// NoSuchMethodError here, which is caught below to report 6.
				Integer.compare(0, 1);
				jreVersion = 7;
			} catch(Throwable t) {
				jreVersion = 6;
			}
		}

		return jreVersion;
	}

	public static float getStepUpGradient(Context context) {
		// Reloads while the value is unset or zero, so a missing focus_stepup_gradient key is
		// queried on every call. A value of "2.5" is parsed once and cached as 2.5f.
		if((stepupGradient == null) || (stepupGradient == 0)) {
			Bundle metaData = PackageUtils.getApplicationMetaData(context);
			Object meta = (metaData.get("focus_stepup_gradient") == null) ? (Object) 0.0F : metaData.get("focus_stepup_gradient");
			if(meta != null) {
				try {
					// A value that fails to parse leaves the previous cached value in place.
					stepupGradient = Float.parseFloat(meta.toString());
				} catch(Exception e) {
				}
			}
		}
		// If parsing fails while the field is still null, the default 0.0F is returned.
		return (stepupGradient == null) ? 0.0F : stepupGradient;
	}

	public static String getSdkVersion() {
		return FOCUS_SDK_VERSION;
	}

	public static int getAndroidSdkVersion() {
		if (androidSdkVersion == 0) {
			androidSdkVersion = android.os.Build.VERSION.SDK_INT;
		}

		return androidSdkVersion;
	}

	public static String getClientKey(Context context) {
		if (StringUtils.isEmpty(clientKey)) {
			// Read again on every call while the manifest key is absent or empty.
			clientKey = PackageUtils.getApplicationMetaData(context, "focusKey", null);
		}
		return clientKey;
	}

	public static String getAppName(Context context) {
		if (StringUtils.isEmpty(appName)) {

			if (context != null) {
				appName = context.getPackageName();
			}

			// A string resource named app_name wins over the package manager label. The package
			// name set above remains if neither lookup succeeds.
			if (context.getResources().getIdentifier("app_name", "string", context.getPackageName()) != 0) {
				appName = context.getResources().getText(context.getResources().getIdentifier("app_name", "string", context.getPackageName())).toString();
			} else {
				final PackageManager pm = context.getPackageManager();
				ApplicationInfo ai;

				try {
					ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					appName = (String) pm.getApplicationLabel(ai);
				} catch (final PackageManager.NameNotFoundException e) {
				}

			}
		}

		return appName;
	}

	public static String getAppVersion(Context context) {
		if (StringUtils.isEmpty(appVersion)) {
			try {
				appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (final PackageManager.NameNotFoundException e) {
			}

			// Falls back to the appVersion manifest key, then to "1.0.0".
			if (appVersion == null) {
				Bundle meta = PackageUtils.getApplicationMetaData(context);

				appVersion = "" + String.valueOf((meta.get("appVersion") == null) ? "1.0.0" : meta.get("appVersion"));
			}

			try {
				int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

				// Appends the version code in parentheses, so versionName 2.1 and versionCode 14
				// give 2.1(14). Because the result is cached, the suffix is added only once.
				appVersion = ((appVersion == null) ? "" : appVersion) + "(" + versionCode + ")";
			} catch (final PackageManager.NameNotFoundException e) {
			}
		}
		return appVersion;
	}

	public static String getOsVersion() {
		if (StringUtils.isEmpty(osVersion)) {
			osVersion = "android:" + android.os.Build.VERSION.RELEASE;
		}
		return osVersion;
	}

	public static String getKernelVersion() {
		if (StringUtils.isEmpty(kernelVersion)) {
			kernelVersion = System.getProperty("os.version");
		}
		return kernelVersion;
	}

	/**
	 * for main ABI, see getCpuAbi method
	 */
	public static String getAllCpuInfo() {
		if (StringUtils.isEmpty(allCpuInfo)) {
			try {
				// Newline-terminated file text; it stays null if reading fails, so the read is
				// retried on the next call.
				allCpuInfo = FileUtils.readFromFile("/proc/cpuinfo");
			} catch (final IOException exc) {
			}
		}
		return allCpuInfo;
	}

	public static String getCpuAbi() {
		if (StringUtils.isEmpty(cpuAbi)) {
			cpuAbi = android.os.Build.CPU_ABI;
		}
		return cpuAbi;
	}

	public static String getModelInfo() {
		if (StringUtils.isEmpty(modelInfo)) {
			modelInfo = DeviceUtils.getDeviceName();
		}
		return modelInfo;
	}

	/**
	 * 这是一个脆弱的标识,因为厂商可以更改为别的
	 */
	private static boolean isBadDeviceId(String androidId) {
		// Rejects a missing ID, an ID whose length differs from the 16-character reference value,
		// the reference value itself, and an ID made only of zeros, dashes and spaces.
		return TextUtils.isEmpty(androidId)
			|| "9774d56d682e549c".length() != androidId.length()
			|| "9774d56d682e549c".equals(androidId)
			|| TextUtils.isEmpty(androidId)
			|| TextUtils.isEmpty(androidId.replace('0', ' ').replace('-', ' ').trim());
	}

	/**
	 * 这是一个脆弱的标识,因为厂商可以更改为别的
	 */
	private static boolean isBadSerial(String serial) {
		if (TextUtils.isEmpty(serial) || "unknown".equals(serial)) {
			return true;
		}
		serial = serial.toLowerCase();
		final String[] dead = new String[] { "1234567", "abcdef", "dead00beef" };
		for (final String d : dead) {
			if (serial.contains(d)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * get device uniqueId
	 */
	public static String getDeviceUniqueIdentifier(Context context) {

		String identifier = null;

		// stage 1 get androidId
		String androidId = null;

		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (final NoSuchFieldError e) {
			androidId = null;
		}

		if (!isBadDeviceId(androidId)) {
			// A name-based UUID of the ID bytes, so the same device ID always yields the same
			// identifier; the prefix records which source was used.
			identifier = "UIDAID" + UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
		}

		String serial;
		// stage 2 get serial no
		if (identifier == null) {
			serial = android.os.Build.SERIAL;
			if (!isBadSerial(serial)) {
				identifier = "UIDSER" + UUID.nameUUIDFromBytes(serial.getBytes()).toString();
			}
		}

		if (identifier == null) {
			// The preferences file is named from the first 10 characters of a hex digest of the
			// package name.
			String hash = CipherUtils.hexStringDigest(context.getPackageName().getBytes()).substring(0, 10);

			SharedPreferences preferences = context.getSharedPreferences(hash, Context.MODE_PRIVATE);

			identifier = preferences.getString("devId", null);

			if (identifier == null) {
				// stage 3
				identifier = "UIDRND" + StringUtils.getUuid(26);

				// commit writes synchronously, so the random ID is stored before it is returned
				// and later calls read back the same value.
				preferences.edit().putString("devId", identifier).commit();
			}
		}

		return identifier;
	}

}
