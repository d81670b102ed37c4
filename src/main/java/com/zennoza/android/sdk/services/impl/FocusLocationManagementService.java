/*
 * Gathers Wi-Fi, GPS, GSM and, on SDK 18 or later, BLE readings on a small thread pool, copies
 * them into the request types and sends a location prediction request, then turns the server's
 * answer into stored state, a local broadcast and a status result. The two halves share state
 * through storage. execute reads the first stored NextScanInfo to decide whether SSIDs,
 * frequencies and BLE UUIDs are sent. getStatusOnPostExecute deletes that record and saves a fresh
 * one built from the response, so each answer shapes the next scan. scanMode, set before execute,
 * controls airplane-mode skipping, key storage and whether broadcasts go out.
 */
package com.zennoza.android.sdk.services.impl;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zennoza.android.sdk.androidbase.common.bluetooth.BLEDevice;
import com.zennoza.android.sdk.androidbase.common.gsm.GSMReading;
import com.zennoza.android.sdk.androidbase.common.wifi.AccessPoint;
import com.zennoza.android.sdk.base.api.predictLocation.v0.PredictLocationRequest;
import com.zennoza.android.sdk.base.api.predictLocation.v0.PredictLocationResponse;
import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;
import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.common.internal.utils.BluetoothUtils;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.common.internal.wrappers.FALocationKeyInternalWrapper;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.communications.exceptions.ServerUnreachableException;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.utils.ServerDate;
import com.zennoza.android.sdk.services.configurations.ClientConfiguration;
import com.zennoza.android.sdk.services.consensus.NextScheduleDuration;
import com.zennoza.android.sdk.services.consensus.PredictLocationBroadcast;
import com.zennoza.android.sdk.services.resources.bluetooth.BLEReading;
import com.zennoza.android.sdk.services.resources.bluetooth.BLEServices;
import com.zennoza.android.sdk.services.resources.bluetooth.IBLEService;
import com.zennoza.android.sdk.services.resources.bluetooth.config.NextScanInfo;
import com.zennoza.android.sdk.services.resources.bluetooth.impl.BLEService;
import com.zennoza.android.sdk.services.resources.gps.GPSReading;
import com.zennoza.android.sdk.services.resources.gps.GPSServices;
import com.zennoza.android.sdk.services.resources.gps.IGPSService;
import com.zennoza.android.sdk.services.resources.gsm.GSMServices;
import com.zennoza.android.sdk.services.resources.wifi.WifiReading;
import com.zennoza.android.sdk.services.resources.wifi.WifiServices;
import com.zennoza.android.sdk.services.utils.StatusCodeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FocusLocationManagementService {
	/**
	 * Private constructor: the outer class only groups the nested API class and is never
	 * instantiated.
	 */
	private FocusLocationManagementService() {}

	public static class PredictLocationApi extends FocusApi<PredictLocationRequest, PredictLocationResponse, FALocationKeyInternalWrapper> {

		private static final long serialVersionUID = 6536541130307953879L;
		/**
		 * Defaults to SYNC. It is read in execute, by the BLE task and throughout post-execute, so
		 * setScanMode must be called before execute.
		 */
		ScanMode scanMode = ScanMode.SYNC;
		/**
		 * Per-source scan timeouts in milliseconds. Wi-Fi has the longest, and both await calls
		 * wait Wi-Fi's 15000 plus 500, i.e. 15500 ms.
		 */
		private static final long GSM_TIMEOUT_MILLIS = 1000;
		private static final long GPS_TIMEOUT_MILLIS = 6000;
		private static final long WIFI_TIMEOUT_MILLIS = 15000;
		private static final long BLE_TIMEOUT_MILLIS = 5000;

		/**
		 * Written by execute and then read inside the pooled tasks. isBleScanRequired comes from
		 * the stored NextScanInfo and keeps its current value when nothing is stored.
		 */
		boolean isBleOn;
		boolean isBleScanRequired;
		boolean isGpsOn;
		/**
		 * Captured from ServerDate before the readings begin and copied into the request next to
		 * an end time taken after conversion.
		 */
		private Date scanStartTime;

		public PredictLocationApi() {

		}

		@Override
		protected PredictLocationRequest onPrepare(final Context context) {
			return new PredictLocationRequest();
		}

		@Override
		public void execute(final Context context, final PredictLocationRequest location) {
			// When isSyncExecutor() is true, no scan is run and the request goes out as prepared.
			if (!isSyncExecutor()) {
				// Airplane mode check
				boolean isAirplaneModeOn;
				// From API 17 the airplane flag is read from Settings.Global. Older releases read
				// the same key name from Settings.System. A missing value defaults to 0, meaning
				// off.
				if (Build.VERSION.SDK_INT >= 17) {
					isAirplaneModeOn = Settings.Global.getInt(context.getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
				} else {
					isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
				}

				// Only TRACKING scans are abandoned in airplane mode, and they return without
				// sending any request. Other modes still scan and send.
				if (scanMode == ScanMode.TRACKING && isAirplaneModeOn) {
					return;
				}

				boolean extraInfoNeeded = false;
				NextScanInfo nextScanInfo = null;

				try {
					if (!DataHelper.isInitialized()) {
						DataHelper.initialize(context);
					}

					// Read NextScanInfo from storage
					List<NextScanInfo> nextScanList =
							DataHelper.getInstance().getAll(NextScanInfo.class, 0, 1);

					// Only the first stored record is used. If none exists or storage throws,
					// extraInfoNeeded stays false and the reduced payload is sent.
					if (!CollectionUtils.isEmpty(nextScanList) && nextScanList.get(0) != null) {
						nextScanInfo = nextScanList.get(0);
						extraInfoNeeded = nextScanInfo.getExtraScanInfoNeeded();
						isBleScanRequired = nextScanInfo.getBleScanRequired();
					}

				} catch (CoreStorageInitializationException e) {
					// Consume
				} catch (CoreStorageReadException e) {
					// Consume
				} catch (CoreStorageUnknownClassException e) {
					// Consume
				}

				scanStartTime = ServerDate.getInstance(context).getDate();
				final Context gpsContext = context;
				final IGPSService gpsService = GPSServices.getGpsService(gpsContext);
				// Checked once here. The GPS task then skips its reading when location services
				// are off, leaving gps null.
				isGpsOn = gpsService.areLocationServicesAvailable();

				com.zennoza.android.sdk.services.resources.gsm.GSMReading gsm = null;
				GPSReading gps = null;
				WifiReading wifi = null;
				BLEReading ble = null;

				// Two threads serve three or four tasks, so later tasks queue until one finishes.
				// With Wi-Fi and GPS running first, GSM starts once GPS frees a thread, by about
				// 6000 ms, and ends by about 7000 ms, provided each reading respects its timeout.
				ExecutorService scheduler = Executors.newFixedThreadPool(2);
				if (BaseContextUtils.getAndroidSdkVersion() < 18) {
					// BLE not supported in versions < 4.3
					isBleOn = false;

					// Single-element arrays let the anonymous tasks hand results back, since
					// captured locals must be final. A slot still null after the wait means that
					// source gave nothing.
					final WifiReading[] wifiReading = {null};
					final GPSReading[] gpsReading = {null};
					final com.zennoza.android.sdk.services.resources.gsm.GSMReading[] gsmReading = {null};

					scheduler.execute(new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// An IllegalArgumentException from the Wi-Fi service is swallowed,
								// leaving the Wi-Fi slot null.
								wifiReading[0] = WifiServices.getWifiService(context).getReading(WIFI_TIMEOUT_MILLIS);
							} catch (IllegalArgumentException e) {
								// Ignore
							}
						}
					}));

					scheduler.execute(new Thread(new Runnable() {
						@Override
						public void run() {
							if (isGpsOn) {
								gpsReading[0] = gpsService.getReading(GPS_TIMEOUT_MILLIS);
							}
						}
					}));

					scheduler.execute(new Thread(new Runnable() {
						@Override
						public void run() {
							gsmReading[0] = GSMServices.getGSMService(context).getReading(GSM_TIMEOUT_MILLIS);
						}
					}));

					// shutdown lets queued tasks still run but accepts no new ones.
					// awaitTermination then blocks for at most 15500 ms. On timeout the slots are
					// read as they stand, and unfinished tasks keep running in the background.
					scheduler.shutdown();
					try {
						scheduler.awaitTermination(WIFI_TIMEOUT_MILLIS + 500, TimeUnit.MILLISECONDS);
						wifi = wifiReading[0];
						gps = gpsReading[0];
						gsm = gsmReading[0];
					} catch (InterruptedException e) {
						// Leave gsm/wifi/gps values as null
					}
				} else {
					// This branch is entered only on SDK 18 or later, so isBleOn is simply true
					// here. The BLE task still tests it.
					isBleOn = true;
					final WifiReading[] wifiReading = {null};
					final BLEReading[] bleReading = {null};
					final GPSReading[] gpsReading = {null};
					final com.zennoza.android.sdk.services.resources.gsm.GSMReading[] gsmReading = {null};

					scheduler.execute(new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								wifiReading[0] = WifiServices.getWifiService(context).getReading(WIFI_TIMEOUT_MILLIS);
							} catch (IllegalArgumentException e) {
								// Ignore
							}
						}
					}));

					scheduler.execute(new Thread(new Runnable() {
						@Override
						public void run() {
							if (isGpsOn) {
								gpsReading[0] = gpsService.getReading(GPS_TIMEOUT_MILLIS);
							}
						}
					}));

					scheduler.execute(new Thread(new Runnable() {
						@Override
						public void run() {
							gsmReading[0] = GSMServices.getGSMService(context).getReading(GSM_TIMEOUT_MILLIS);
						}
					}));

					scheduler.execute(new Thread(new Runnable() {
						@Override
						public void run() {
							// The BLE task runs fourth. In the worked timing it starts after GSM
							// frees a thread, about 7000 ms in, and can finish by about 12000 ms,
							// inside the 15500 ms wait.
							if (isBleOn) {
								IBLEService btService = BLEServices.getBleService(context);
								// When Bluetooth is off, the BLE service is configured before
								// reading, using the dialog message, the scan-required hint and
								// two request durations in hours. A null duration becomes 0.
								if (!BluetoothUtils.isBluetoothOn(context)) {
									try {
										ClientConfiguration configuration = ClientConfiguration.getConfiguration();

										String dialogMessage = configuration.getBluetoothRequestMessage();
										int rememberMeBtRequestDuration = (configuration.getRememberMeBtRequestTimeOutInHours() != null) ?
												configuration.getRememberMeBtRequestTimeOutInHours() : 0;

										int dailyOnDemandBtRequestDuration = (configuration.getDailyOnDemandBtRequestTimeOutInHours() != null) ?
												configuration.getDailyOnDemandBtRequestTimeOutInHours() : 0;

										// scanMode is mapped by constant name into the
										// common.location ScanMode. If no constant matches,
										// valueOf throws IllegalArgumentException, which the
										// RuntimeException catch absorbs and the BLE service is
										// left unconfigured.
										btService.setBleScanParameters(
												com.zennoza.android.sdk.common.location.ScanMode.valueOf(scanMode.toString()),
												dialogMessage, isBleScanRequired,
												dailyOnDemandBtRequestDuration, rememberMeBtRequestDuration);
									} catch (RuntimeException e) {
										// Consume
									}
								}

								// The reading is attempted whether or not Bluetooth was on or the
								// configuration succeeded.
								bleReading[0] = btService.getBleReading(BLE_TIMEOUT_MILLIS);
							}
						}
					}));

					scheduler.shutdown();
					try {
						scheduler.awaitTermination(WIFI_TIMEOUT_MILLIS + 500, TimeUnit.MILLISECONDS);
						wifi = wifiReading[0];
						gsm = gsmReading[0];
						gps = gpsReading[0];
						ble = bleReading[0];
					} catch (InterruptedException e) {
						// Leave gsm/wifi/gps/ble values as null
					}
				}

				// Converts to the request-side Wi-Fi type. BSSID and signal strength are copied
				// for every access point; SSID and frequency only when the stored hint asked for
				// extra info.
				com.zennoza.android.sdk.androidbase.common.wifi.WifiReading finalWifiReading = null;
				if (wifi != null) {
					finalWifiReading = new com.zennoza.android.sdk.androidbase.common.wifi.WifiReading()
							.setAccessPointsList(new ArrayList<AccessPoint>());
					for (com.zennoza.android.sdk.services.resources.wifi.AccessPoint ap : wifi.getAccessPointsList()) {
						AccessPoint finalAp = new AccessPoint().setBssid(ap.getBssid())
								.setSignalStrength(ap.getSignalStrength());
						if (extraInfoNeeded==true) {
							finalAp.setSsid(ap.getSsid())
									.setSignalFrequency(ap.getSignalFrequency());
						}
						finalWifiReading.addAccessPoint(finalAp);
					}
				}

				com.zennoza.android.sdk.androidbase.common.gps.GPSReading finalGpsReading = null;
				if (gps != null) {
					// Accuracy is divided by 1000 to give the location radius, so an accuracy of
					// 25 becomes 0.025.
					finalGpsReading = new com.zennoza.android.sdk.androidbase.common.gps.GPSReading()
							.setLatitude(gps.getLatitude())
							.setLongitude(gps.getLongitude())
							.setLocationRadius(gps.getAccuracy()/1000.0);
				}

				com.zennoza.android.sdk.androidbase.common.bluetooth.BLEReading finalBleReading = null;
				if (ble != null) {
					finalBleReading = new com.zennoza.android.sdk.androidbase.common.bluetooth.BLEReading();
					// The LinkedHashSet keeps devices in scan order and drops entries that
					// BLEDevice equality treats as duplicates.
					LinkedHashSet<BLEDevice> finalDevices = new LinkedHashSet<BLEDevice>();
					for (BLEService.BleDevice device : ble.getScannedDevices()) {
						BLEDevice finalDevice = new BLEDevice()
								.setMajor(device.getMajor())
								.setMinor(device.getMinor())
								.setRssi(device.getRssi())
								.setTx(device.getTx())
								.setType(device.getType())
								.setDeviceAddr(device.getDeviceAddr());
						// The UUID is added only under the extra-info hint, in the same way as the
						// Wi-Fi SSID.
						if ((extraInfoNeeded)) {
							finalDevice.setUuid(device.getUuid());
						}
						finalDevices.add(finalDevice);
					}
					finalBleReading.setBLEDevices(finalDevices);
				}

				GSMReading finalGsmReading = null;
				if (gsm != null) {
					finalGsmReading = new GSMReading()
							.setCid(gsm.getCid())
							.setLac(gsm.getLac())
							.setMcc(gsm.getMcc())
							.setMnc(gsm.getMnc())
							.setPsc(gsm.getPsc())
							.setRssi(gsm.getRssi());
				}

				// Sources that produced nothing are sent as null. The end time is taken after the
				// conversions, so it also covers their cost.
				getApiRequestObject().setScanStartTime(scanStartTime)
						.setBLEReading(finalBleReading)
						.setGpsReading(finalGpsReading)
						.setScanMode(scanMode)
						.setWifiReading(finalWifiReading)
						.setGsmReading(finalGsmReading)
						.setScanEndTime(ServerDate.getInstance(context).getDate());
			}

			// Hands the filled request to the base class, which sends it and parses a
			// PredictLocationResponse. This call happens on both the scan and the no-scan path.
			execute(context, location, PredictLocationResponse.class);
		}

		@Override
		protected boolean shouldPostProcessRequest() {
			return true;
		}

		@Override
		protected boolean shouldRequestBePermanentlyPersisted() {
			return true;
		}

		/**
		 * Fluent setter that returns this, so it can be chained before execute.
		 */
		public PredictLocationApi setScanMode(ScanMode scanMode) {
			this.scanMode = scanMode;
			return this;
		}

		/**
		 * Maps the outcome to a status: success with the location key and next track time, the
		 * server's code and message on failure, or a server-unreachable failure when no response
		 * exists. Before that it updates stored scan hints, schedule data and location keys and
		 * sends a PREDICT_LOCATION_RESULT broadcast.
		 */
		@Override
		public StatusCodeObjectWrapper<FALocationKeyInternalWrapper> getStatusOnPostExecute(final Context context) {
			StatusCodeObjectWrapper<FALocationKeyInternalWrapper> result;

			try {
				// The old NextScanInfo is deleted whatever the outcome, so a hint is used by one
				// scan only. When there is no response, no replacement is saved.
				if (!DataHelper.isInitialized()) {
					DataHelper.initialize(context);
				}

				// Removal of NextScanInfo once it is read
				DataHelper.getInstance().removeAll(NextScanInfo.class);
			} catch (CoreStorageInitializationException e) {
				// Consume
			} catch (CoreStorageUnknownClassException e) {
				// Consume
			}

			// A response object means the server answered, with either a success or a failure
			// code.
			if (getApiResponseObject() != null) {
				// Server responded with success/failure error codes
				NextScanInfo newNextScanInfo = new NextScanInfo()
						.setBleScanRequired(getApiResponseObject().getNextBleScanNeeded())
						.setReadTime(ServerDate.getInstance(context).getDate())
						.setRequestedAppName(context.getPackageName());

				// Response code starting with "0" means success
				if (getApiResponseObject().getCode().startsWith("0") && getApiResponseObject().getLocationKey() != null) {

					// Set extra scan info request
					newNextScanInfo.setExtraScanInfoNeeded(true);

					// If sync, filter only when response time <= 1 hr
					if ((!scanMode.equals(ScanMode.SYNC))
							|| (ServerDate.getInstance(context).getTime() -
							getApiResponseObject().getReadTime().getTime()
							<= 3600000L)) {

						// Reached when scanMode is not SYNC, or for SYNC when the response read
						// time is at most 3600000 ms, one hour, before ServerDate's now. A SYNC
						// answer read 30 minutes ago passes; one read 61 minutes ago skips storage
						// and broadcast. Only non-SYNC scans store the key.
						if (scanMode != ScanMode.SYNC) {
							LocationUtils.storeLocationScanKey
								(context,
								getApiResponseObject().getLocationKey(),
								true,
								getApiResponseObject().getReadTime());
						}

						// A schedule is saved, and later attached to the broadcast, only when the
						// server returned a next track time.
						NextScheduleDuration scheduleDuration = null;
						if (getApiResponseObject().getNextTrackTimeInSeconds() != null) {
							scheduleDuration = LocationUtils.saveNextScheduleDuration(context, getApiResponseObject().getLocationKey(),
									getApiResponseObject().getNextTrackTimeInSeconds(), getApiResponseObject().getReadTime());
						}

						// Indicate successful server location prediction
						PredictLocationBroadcast pb = new PredictLocationBroadcast(context)
								.setAction("com.zennoza.intent.action.PREDICT_LOCATION_RESULT")
								.setScanMode_Str(scanMode.toString())
								.setLocationKey(getApiResponseObject().getLocationKey())
								.setScanTime(getApiResponseObject().getReadTime());

						// Set indication of successful server location call
						pb.getIntent().putExtra("com.zennoza.intent.extra.SERVER_SUCCESSFUL", true);

						// Send scheduling info, if present
						if (scheduleDuration != null) {
							pb.getIntent().putExtra("com.zennoza.intent.extra.SCHEDULING_INFO",
									scheduleDuration);
						}

						// Local broadcast carrying the mode, the key, the read time and
						// SERVER_SUCCESSFUL set to true.
						pb.sendLBroadcast();
					}

					// Save the next scan info
					if ((newNextScanInfo != null)) {
						// Persists the hint for the next execute. On success it asks for extra
						// info and carries the server's BLE-required flag. A save failure is
						// swallowed, so the next scan sends the reduced payload.
						try {
							newNextScanInfo.save();
						} catch (CoreStorageObjectSaveException e) {
							// Consume
						}
					}

					// Success
					result = new StatusCodeObjectWrapper<FALocationKeyInternalWrapper>
							(StatusCode.successfulStatusCode(),
									new FALocationKeyInternalWrapper(getApiResponseObject().getLocationKey(),
											getApiResponseObject().getNextTrackTimeInSeconds()));

				}

				// Unknown location key or failure code
				else {
					// Failure or a missing key, with the same one-hour rule for SYNC scans. The
					// key "0" stands in wherever a real key would be stored or broadcast.
					if ((!scanMode.equals(ScanMode.SYNC))
							|| (ServerDate.getInstance(context).getTime() -
							getApiResponseObject().getReadTime().getTime() <= 3600000L)) {

						try {
							// Any stored schedule is cleared first, so only a schedule from this
							// response, saved under key "0", remains.
							DataHelper.getInstance().removeAll(NextScheduleDuration.class);
						} catch (CoreStorageUnknownClassException e) {
							// ignore
						}

						NextScheduleDuration scheduleDuration = null;

						if (getApiResponseObject().getNextTrackTimeInSeconds() != null) {
							scheduleDuration = LocationUtils.saveNextScheduleDuration
									(context, "0",
											getApiResponseObject().getNextTrackTimeInSeconds(),
											getApiResponseObject().getReadTime());
						}

						// SERVER_SUCCESSFUL is still true here because the server did answer, even
						// though no key was predicted.
						PredictLocationBroadcast pb = new PredictLocationBroadcast(context)
								.setAction("com.zennoza.intent.action.PREDICT_LOCATION_RESULT")
								.setScanMode_Str(scanMode.toString())
								.setLocationKey("0")
								.setScanTime(getApiResponseObject().getReadTime());

						if (scheduleDuration != null) {
							pb.getIntent().putExtra("com.zennoza.intent.extra.SCHEDULING_INFO",
									scheduleDuration);
						}

						// Set indication of successful server location call
						pb.getIntent().putExtra("com.zennoza.intent.extra.SERVER_SUCCESSFUL", true);

						// If gps reading is present (as part of error handling), pass it
						if (getApiResponseObject().getGpsReading() != null) {

							// When the response carries a GPS reading, its latitude, longitude and
							// radius are passed as separate extras for receivers to fall back on.
							com.zennoza.android.sdk.androidbase.common.gps.GPSReading apiGpsReading =
									getApiResponseObject().getGpsReading();

							pb.getIntent().putExtra("com.zennoza.intent.extra.gps.latitude",
									apiGpsReading.getLatitude());
							pb.getIntent().putExtra("com.zennoza.intent.extra.gps.longitude",
									apiGpsReading.getLongitude());
							pb.getIntent().putExtra("com.zennoza.intent.extra.gps.accuracy",
									apiGpsReading.getLocationRadius());

						}

						// As on success, only non-SYNC scans record the "0" key, stamped with the
						// response read time.
						if (scanMode != ScanMode.SYNC) {
							LocationUtils.storeLocationScanKey(context, "0", true,
									getApiResponseObject().getReadTime());
						}
						pb.sendLBroadcast();
					}

					if (newNextScanInfo != null) {
						try {
							newNextScanInfo.save();
						} catch (CoreStorageObjectSaveException e) {
							// Consume
						}
					}

					// Wraps the server's own code and message with a null payload. The new
					// NextScanInfo above was saved without the extra-info flag being set.
					result = new StatusCodeObjectWrapper<FALocationKeyInternalWrapper>(StatusCode.newStatusCode
							(getApiResponseObject().getCode(), getApiResponseObject().getMessage()), null);
				}
			}

			// Network error, response code not available
			else {
				// Broadcast only for non-sync scans
				if (!scanMode.equals(ScanMode.SYNC)) {
					// With no response, SYNC scans only get the failure status. Other modes clear
					// the schedule, store key "0" with the current server time and prepare a
					// failure broadcast.
					try {
						DataHelper.getInstance().removeAll(NextScheduleDuration.class);
					} catch (CoreStorageUnknownClassException e) {
						// ignore
					}

					Date currentDate = ServerDate.getInstance(context).getDate();
					LocationUtils.storeLocationScanKey(context, "0", true, currentDate);

					PredictLocationBroadcast pb = new PredictLocationBroadcast(context)
							.setAction("com.zennoza.intent.action.PREDICT_LOCATION_RESULT")
							.setScanMode_Str(scanMode.toString())
							.setLocationKey("0")
							.setScanTime(currentDate);

					// Set indication of unsuccessful server location call
					pb.getIntent().putExtra("com.zennoza.intent.extra.SERVER_SUCCESSFUL", false);

					if ((getApiExecutionException() != null) &&
							(getApiExecutionException() instanceof ServerUnreachableException)) {
						// The unreachable extra is added only when the recorded execution
						// exception is a ServerUnreachableException.
						pb.getIntent().putExtra("com.zennoza.intent.extra.SERVER_UNREACHABLE", true);
					}

					// The broadcast goes out only when the cached client service level is ENABLED.
					// The "0" key has already been stored either way.
					if (ClientServiceLevel.ENABLED.equals(getCachedCommonClientConfiguration().getClientServiceLevel())) {
						pb.sendLBroadcast();
					}
				}
				// Every missing response, SYNC included, yields the server-unreachable failure
				// with no payload.
				result = new StatusCodeObjectWrapper<FALocationKeyInternalWrapper>
						(StatusCodeUtils.serverUnreachableFailure(), null);
			}
			return result;
		}

	}
}
