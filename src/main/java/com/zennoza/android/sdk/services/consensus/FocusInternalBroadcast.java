/*
 * Carries scan and location state between components as Android broadcast Intents. The
 * one-argument constructor starts an outgoing message, and the others rebuild state from a
 * received Intent's extras. buildIntent writes every field back as extras onto the received
 * Intent, or onto a new PREDICT_LOCATION Intent, and send broadcasts it. buildLocationIntent
 * instead replaces broadcastIntent with a fresh Intent limited to this app, carrying the request
 * id, failure cause, SDK version and GPS fix. The constructors and setters keep scanMode and
 * scanMode_Str in step.
 */
package com.zennoza.android.sdk.services.consensus;

import android.content.Context;
import android.content.Intent;

import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;

import java.util.Date;

public class FocusInternalBroadcast {

	/**
	 * These are extra keys. ACTION names the extra that holds the action value, not the Intent's
	 * own action.
	 */
	private static final String ACTION = "com.zennoza.intent.action";
	private static final String SENDER_PACKAGE = "com.zennoza.intent.SENDER_PACKAGE";
	/**
	 * The scan mode travels twice: as its name under SCAN_MODE_STRING and as a serialized enum
	 * under SCAN_MODE. Readers check the string first.
	 */
	private static final String SCAN_MODE_STRING = "scanMode_Str";
	private static final String SCAN_MODE = "com.zennoza.intent.SCAN_MODE";
	private String sdkVersion;
	private String sender;
	private Context applicationContext;
	private ScanMode scanMode;
	private String scanMode_Str;
	private String targetPackage;
	private String action;
	private NextScheduleDuration nextScheduleDuration;
	private boolean serverAvailabile;
	private String locationKey;
	private Date scanTime;
	private boolean shouldPostProcess;
	private String requestId;
	private String failureCause;
	private Double gpsLatitude;
	private Double gpsLongitude;
	private Double gpsAccuracy;
	/**
	 * Holds the received Intent or the last one built. buildIntent reuses it and overwrites its
	 * extras, while buildLocationIntent replaces it.
	 */
	private Intent broadcastIntent;

	public FocusInternalBroadcast(Context context) {
		this.applicationContext = context;

		this.sdkVersion = BaseContextUtils.getSdkVersion();
		this.sender = context.getPackageName();
		// An outgoing message starts with this app's package as sender and the FOCUS action.
		// broadcastIntent and scanMode stay null until buildIntent or setScanMode fill them.
		this.action = "com.zennoza.intent.action.FOCUS";

	}

	public FocusInternalBroadcast(Context context, Intent onReceiveIntent) {
		this.applicationContext = context;

		this.sdkVersion = BaseContextUtils.getSdkVersion();
		this.broadcastIntent = onReceiveIntent;
		// Sender and action come from extras, not from the Intent's own action, and are null when
		// those extras are missing.
		this.sender = onReceiveIntent.getStringExtra(SENDER_PACKAGE);
		this.action = onReceiveIntent.getStringExtra(ACTION);

		String scanModeFromIntent = onReceiveIntent.getStringExtra(SCAN_MODE_STRING);
		// A non-empty name string wins. valueOf throws IllegalArgumentException if the text
		// matches no ScanMode constant.
		if (scanModeFromIntent != null && scanModeFromIntent.length() != 0) {
			this.scanMode_Str = scanModeFromIntent;
			this.scanMode = ScanMode.valueOf(scanModeFromIntent);
		} else {

			// Otherwise the serialized enum is used, then TRACKING, so scanMode is never null
			// after construction from an Intent.
			scanMode = (ScanMode) onReceiveIntent.getSerializableExtra(SCAN_MODE);
			if (scanMode == null) {
				scanMode = ScanMode.TRACKING;
			}
			this.scanMode_Str = scanMode.toString();
		}

		// A missing extra gives null. An extra stored under this key with another type makes the
		// cast throw ClassCastException.
		this.nextScheduleDuration = (NextScheduleDuration) onReceiveIntent.getSerializableExtra("com.zennoza.intent.extra.SCHEDULING_INFO");

		this.locationKey = onReceiveIntent.getStringExtra("com.zennoza.intent.extra.LOCATION_KEY");
		this.scanTime = (Date) onReceiveIntent.getSerializableExtra("com.zennoza.intent.extra.LOCATION_SCANTIME");
		// Missing boolean extras read as false.
		this.serverAvailabile = onReceiveIntent.getBooleanExtra("com.zennoza.intent.extra.SERVER_SUCCESSFUL", false);

		this.shouldPostProcess = onReceiveIntent.getBooleanExtra("com.zennoza.intent.extra.POST_PROCESS", false);

	}

	public FocusInternalBroadcast(Context context, Intent onReceiveIntent, ScanMode scanMode) {
		this(context, onReceiveIntent);
		// The explicit scanMode overrides whatever the Intent carried. Null again falls back to
		// TRACKING, and the string is rederived to match.
		this.scanMode = scanMode;
		if (this.scanMode == null) {
			this.scanMode = ScanMode.TRACKING;
		}
		this.scanMode_Str = this.scanMode.toString();

	}

	public FocusInternalBroadcast(Context context, Intent onReceiveIntent, String targetPackage) {

		this(context, onReceiveIntent);
		// Here broadcastIntent is the received Intent itself, so setPackage limits delivery of
		// that same object to targetPackage.
		if (targetPackage != null) {
			this.targetPackage = targetPackage;
			this.broadcastIntent.setPackage(targetPackage);
		}

	}

	public Intent buildIntent() {
		if (broadcastIntent == null) {
			// A new Intent is created only for messages built by the one-argument constructor. A
			// received Intent is reused with its action and existing extras, and the fields below
			// overwrite matching keys.
			broadcastIntent = new Intent("com.zennoza.intent.action.PREDICT_LOCATION");
		}

		broadcastIntent.putExtra("com.zennoza.intent.extra.SDK_VERSION", sdkVersion);
		broadcastIntent.putExtra(SENDER_PACKAGE, sender);
		broadcastIntent.putExtra(ACTION, action);

		broadcastIntent.putExtra(SCAN_MODE_STRING, scanMode_Str);
		// Uses the Serializable overload. For a message from the one-argument constructor with no
		// setScanMode call, both scan-mode extras are null.
		broadcastIntent.putExtra(SCAN_MODE, scanMode);
		broadcastIntent.putExtra("com.zennoza.intent.extra.SCHEDULING_INFO", nextScheduleDuration);
		broadcastIntent.putExtra("com.zennoza.intent.extra.LOCATION_KEY", locationKey);
		broadcastIntent.putExtra("com.zennoza.intent.extra.LOCATION_SCANTIME", scanTime);
		broadcastIntent.putExtra("com.zennoza.intent.extra.SERVER_SUCCESSFUL", serverAvailabile);
		broadcastIntent.putExtra("com.zennoza.intent.extra.POST_PROCESS", shouldPostProcess);

		// Reapplied on every build, so a package set after construction still takes effect.
		if (targetPackage != null) {
			broadcastIntent.setPackage(targetPackage);
		}
		return broadcastIntent;
	}

	public Intent buildLocationIntent() {
		// The action is this app's package name with .com.zennoza.PREDICTED_LOCATION appended,
		// e.g. com.example.app.com.zennoza.PREDICTED_LOCATION. Any earlier broadcastIntent is
		// discarded.
		broadcastIntent = new Intent(applicationContext.getPackageName() + ".com.zennoza.PREDICTED_LOCATION");
		if (requestId != null) {
			broadcastIntent.putExtra("com.zennoza.intent.extra.REQUEST_ID", requestId);
		}
		if (failureCause != null) {
			// The failure cause travels under the LOCATION_RESPONSE key.
			broadcastIntent.putExtra("com.zennoza.intent.extra.LOCATION_RESPONSE", failureCause);
		}
		broadcastIntent.putExtra("com.zennoza.intent.extra.SDK_VERSION", sdkVersion);
		broadcastIntent.setPackage(applicationContext.getPackageName());

		// A latitude that is null or exactly 0.0 counts as no fix, and then longitude and accuracy
		// are not sent either. The null check must come first because the != 0 comparison unboxes
		// the Double.
		if (getGpsLatitude() != null && getGpsLatitude() != 0) {
			broadcastIntent.putExtra("com.zennoza.intent.extra.gps.latitude", getGpsLatitude());
			broadcastIntent.putExtra("com.zennoza.intent.extra.gps.longitude", getGpsLongitude());
			broadcastIntent.putExtra("com.zennoza.intent.extra.gps.accuracy", getGpsAccuracy());

		}

		return broadcastIntent;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @return the applicationContext
	 */
	public Context getApplicationContext() {
		return applicationContext;
	}

	/**
	 * @return the broadcastIntent
	 */
	public Intent getBroadcastIntent() {

		// Not a plain getter: it calls buildIntent, which creates the Intent if needed and
		// rewrites all extras from the current fields.
		return buildIntent();
	}

	/**
	 * @return the failureCause
	 */
	public String getFailureCause() {
		return failureCause;
	}

	/**
	 * @return the gpsAccuracy
	 */
	public Double getGpsAccuracy() {
		return gpsAccuracy;
	}

	/**
	 * @return the gpsLatitude
	 */
	public Double getGpsLatitude() {
		return gpsLatitude;
	}

	/**
	 * @return the gpsLongitude
	 */
	public Double getGpsLongitude() {
		return gpsLongitude;
	}

	/**
	 * @return the locationKey
	 */
	public String getLocationKey() {
		return locationKey;
	}

	/**
	 * @return the nextScheduleDuration
	 */
	public NextScheduleDuration getNextScheduleDuration() {
		return nextScheduleDuration;
	}

	/**
	 * @return the requestId
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * @return the scanMode
	 */
	public ScanMode getScanMode() {
		return scanMode;
	}

	/**
	 * @return the scanMode_Str
	 */
	public String getScanMode_Str() {
		return scanMode_Str;
	}

	/**
	 * @return the scanTime
	 */
	public Date getScanTime() {
		return scanTime;
	}

	/**
	 * @return the sdkVersion
	 */
	public String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * @return the sender
	 */
	public String getSender() {
		return sender;
	}

	/**
	 * @return the targetPackage
	 */
	public String getTargetPackage() {
		return targetPackage;
	}

	/**
	 * @return the serverAvailabile
	 */
	public boolean isServerAvailabile() {
		return serverAvailabile;
	}

	/**
	 * @return the shouldPostProcess
	 */
	public boolean isShouldPostProcess() {
		return shouldPostProcess;
	}

	public void send() {
		// The Intent is rebuilt on every send, so setters called between sends take effect.
		applicationContext.sendBroadcast(buildIntent());
	}

	public void sendLocationBroadcast() {
		// After this call, buildIntent and send reuse the location Intent and its action instead
		// of creating a PREDICT_LOCATION one.
		applicationContext.sendBroadcast(buildLocationIntent());
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public FocusInternalBroadcast setAction(String action) {
		this.action = action;
        return this;
	}

	/**
	 * @param applicationContext
	 *            the applicationContext to set
	 */
	public FocusInternalBroadcast setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
        return this;
	}

	/**
	 * @param broadcastIntent
	 *            the broadcastIntent to set
	 */
	public FocusInternalBroadcast setBroadcastIntent(Intent broadcastIntent) {
		this.broadcastIntent = broadcastIntent;
        return this;
	}

	/**
	 * @param failureCause
	 *            the failureCause to set
	 */
	public FocusInternalBroadcast setFailureCause(String failureCause) {
		this.failureCause = failureCause;
        return this;
	}

	/**
	 * @param gpsAccuracy
	 *            the gpsAccuracy to set
	 */
	public FocusInternalBroadcast setGpsAccuracy(Double gpsAccuracy) {
		this.gpsAccuracy = gpsAccuracy;
        return this;
	}

	/**
	 * @param gpsLatitude
	 *            the gpsLatitude to set
	 */
	public FocusInternalBroadcast setGpsLatitude(Double gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
        return this;
	}

	/**
	 * @param gpsLongitude
	 *            the gpsLongitude to set
	 */
	public FocusInternalBroadcast setGpsLongitude(Double gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
        return this;
	}

	/**
	 * @param locationKey
	 *            the locationKey to set
	 */
	public FocusInternalBroadcast setLocationKey(String locationKey) {
		this.locationKey = locationKey;
        return this;
	}

	/**
	 * @param nextScheduleDuration
	 *            the nextScheduleDuration to set
	 */
	public FocusInternalBroadcast setNextScheduleDuration(NextScheduleDuration nextScheduleDuration) {
		this.nextScheduleDuration = nextScheduleDuration;
        return this;
	}

	/**
	 * @param requestId
	 *            the requestId to set
	 */
	public FocusInternalBroadcast setRequestId(String requestId) {
		this.requestId = requestId;
        return this;
	}

	/**
	 * @param scanMode
	 *            the scanMode to set
	 */
	public FocusInternalBroadcast setScanMode(ScanMode scanMode) {
		// Null becomes TRACKING, and the name string is refreshed so that both forms written by
		// buildIntent agree.
		this.scanMode = scanMode;
		if (this.scanMode == null) {
			this.scanMode = ScanMode.TRACKING;
		}
		this.scanMode_Str = this.scanMode.toString();
        return this;
	}

	/**
	 * @param scanMode_Str
	 *            the scanMode_Str to set
	 */
	public FocusInternalBroadcast setScanMode_Str(String scanMode_Str) {
		this.scanMode_Str = scanMode_Str;
		// Null or empty selects TRACKING. Any other text must exactly match a ScanMode constant
		// name, or valueOf throws IllegalArgumentException.
		if (this.scanMode_Str == null || this.scanMode_Str.length() == 0) {
			this.scanMode_Str = ScanMode.TRACKING.toString();
		}
		this.scanMode = ScanMode.valueOf(this.scanMode_Str);
        return this;
	}

	/**
	 * @param scanTime
	 *            the scanTime to set
	 */
	public FocusInternalBroadcast setScanTime(Date scanTime) {
		this.scanTime = scanTime;
        return this;
	}

	/**
	 * Refreshes the sdkVersion from the SDK.
	 */
	public FocusInternalBroadcast setSdkVersion() {
		this.sdkVersion = BaseContextUtils.getSdkVersion();
        return this;
	}

	/**
	 * @param sender
	 *            the sender to set
	 */
	public FocusInternalBroadcast setSender(String sender) {
		this.sender = sender;
        return this;
	}

	/**
	 * @param serverAvailabile
	 *            the serverAvailabile to set
	 */
	public FocusInternalBroadcast setServerAvailabile(boolean serverAvailabile) {
		this.serverAvailabile = serverAvailabile;
        return this;
	}

	/**
	 * @param shouldPostProcess
	 *            the shouldPostProcess to set
	 */
	public FocusInternalBroadcast setShouldPostProcess(boolean shouldPostProcess) {
		this.shouldPostProcess = shouldPostProcess;
        return this;
	}

	/**
	 * @param targetPackage
	 *            the targetPackage to set
	 */
	public FocusInternalBroadcast setTargetPackage(String targetPackage) {
		this.targetPackage = targetPackage;
		// Without an existing broadcastIntent the package is only stored, and buildIntent applies
		// it later. A null argument clears the field but leaves any package already set on the
		// Intent.
		if (broadcastIntent != null && targetPackage != null) {
			broadcastIntent.setPackage(targetPackage);
		}
        return this;
	}

	@Override
	public String toString() {
		// Reads the fields directly; unlike getBroadcastIntent, it does not rebuild the Intent.
		return "FocusInternalBroadcast{" +
				"broadcastIntent=" + broadcastIntent +
				", sdkVersion='" + sdkVersion + '\'' +
				", sender='" + sender + '\'' +
				", applicationContext=" + applicationContext +
				", scanMode=" + scanMode +
				", scanMode_Str='" + scanMode_Str + '\'' +
				", targetPackage='" + targetPackage + '\'' +
				", action='" + action + '\'' +
				", nextScheduleDuration=" + nextScheduleDuration +
				", serverAvailabile=" + serverAvailabile +
				", locationKey='" + locationKey + '\'' +
				", scanTime=" + scanTime +
				", shouldPostProcess=" + shouldPostProcess +
				", requestId='" + requestId + '\'' +
				", failureCause='" + failureCause + '\'' +
				", gpsLatitude=" + gpsLatitude +
				", gpsLongitude=" + gpsLongitude +
				", gpsAccuracy=" + gpsAccuracy +
				'}';
	}
}
