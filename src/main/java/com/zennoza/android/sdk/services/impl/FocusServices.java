/*
 * Exposes the SDK's system-management operations through one shared instance. Most public methods
 * build a FocusApi object for one server call and hand it to runApi. runApi executes it
 * synchronously when no central IntentService class is given, or else prepares it and starts that
 * service with the object in an Intent extra. initialize moves a persisted FocusSdkState through
 * manifest validation, storage setup, client verification and scheduler start, and stores the
 * state it reached once its switch runs, even if a step throws. Every call shares the
 * responseCallbackListener field: many operations clear it first, and only registerService, which
 * initialize reaches through verifyClient, reports failures to it.
 */
package com.zennoza.android.sdk.services.impl;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;
import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.internal.operations.AbstractServiceOperationModeFactory;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.common.internal.utils.IntentUtils;
import com.zennoza.android.sdk.common.internal.utils.PackageUtils;
import com.zennoza.android.sdk.common.internal.utils.StateUtils;
import com.zennoza.android.sdk.common.internal.wrappers.FALocationKeyInternalWrapper;
import com.zennoza.android.sdk.common.internal.wrappers.FALocationObjectInternalWrapper;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.common.user.UserForm;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.utils.ServerDate;
import com.zennoza.android.sdk.data.utils.ServerTime;
import com.zennoza.android.sdk.scheduler.SchedulerManager;
import com.zennoza.android.sdk.scheduler.config.SchedulerSetting;
import com.zennoza.android.sdk.scheduler.exceptions.FocusSchedulerInitializationException;
import com.zennoza.android.sdk.services.buffer.BaseRequestBufferObject;
import com.zennoza.android.sdk.services.communications.transport.callback.IRequestCallbacks;
import com.zennoza.android.sdk.services.configurations.ClientConfiguration;
import com.zennoza.android.sdk.services.configurations.UserConfiguration;
import com.zennoza.android.sdk.services.exceptions.FocusInvalidConfigurationException;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.zennoza.android.sdk.services.schedulers.PredictLocationScheduler;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class contains the logic and API services related to the System
 * Management functionality. This includes registering with Focus, verifying the
 * client and initiating tracking.
 *
 */
public class FocusServices {

	private static final String TAG = "FocusServices";

	/**
	 * Read only by registerService and getResponseCallbackListener, and any method that assigns
	 * null here drops a listener set earlier, so callers set it right before the call they want to
	 * observe.
	 */
	private IRequestCallbacks responseCallbackListener;

	/**
	 * Written inside the synchronized initialize and processSdkVerified but read by isInitialized
	 * without the lock, so volatile makes a finished initialization visible to other threads.
	 */
	private volatile boolean hasBeenInitialized;

	private FocusServices() {
	}

	/**
	 * The instance is created on the first getInstance call, and JVM class initialization runs
	 * that creation only once even with concurrent callers.
	 */
	private static class SingletonHolder {
		private static final FocusServices singletonInstance = new FocusServices();
	}

	public static FocusServices getInstance() {
		return SingletonHolder.singletonInstance;
	}

	
	private void initialiseDatabase(Context context) throws FocusSdkInitializationException {
		try {
			// Wraps the storage exception so initialize only has to declare SDK-level exceptions.
			DataHelper.initialize(context);
		} catch (CoreStorageInitializationException e) {
			throw new FocusSdkInitializationException(e);
		}
	}

	/**
	 * Returns true when the stored server-time anchor no longer agrees with the device clock,
	 * which makes initialize verify the client again.
	 */
	private boolean isTimeInvalid(Context context) {
		try {
			// May run before storage has been set up, so storage is initialized here when a
			// context is available.
			if (!DataHelper.isInitialized() && context != null) {
				DataHelper.initialize(context);
			}

			// Reads at most one stored record, starting at offset 0.
			List<ServerTime> serverTimes = DataHelper.getInstance().getAll(ServerTime.class, 0, 1);

			if (!CollectionUtils.isEmpty(serverTimes) && serverTimes.get(0) != null) {
				ServerTime serverTime = serverTimes.get(0);

				// elapsedRealtime counts from device boot, so a stored value above the current one
				// means the device restarted after the anchor was recorded, and the anchor can no
				// longer be projected forward.
				if (serverTime.getElapsedTime() > SystemClock.elapsedRealtime()) {
					return true;
				}

				// For example, server time 1,000,000 with delta 0 and stored elapsed 10,000, at
				// current elapsed 70,000, projects to 70,000 + 1,000,000 - 10,000 = 1,060,000. A
				// wall clock of 1,070,000 is then 10,000 ms off, above the 5000 ms tolerance, so
				// the time counts as invalid.
				long currentServerTime = serverTime.getServerTime().getTime()
						- serverTime.getDeviceTimeDelta();
				long nowServerTime = SystemClock.elapsedRealtime() + currentServerTime
						- serverTime.getElapsedTime();

				// System.currentTimeMillis() is used since it refers to the
				// date and time (UTC)
				if (Math.abs(nowServerTime - System.currentTimeMillis()) > 5000) {
					return true;
				}

			}
		} catch (CoreStorageUnknownClassException e) {
		} catch (CoreStorageReadException e) {
		} catch (CoreStorageInitializationException e) {
		}
		// Also reached on an empty table, a null first record or any storage exception, so missing
		// data never forces verification again.
		return false;
	}

	/**
	 * Without a service class the call runs on the current thread and returns its real result.
	 * With one, only prepare runs here, and success means only that the service was started, not
	 * that the server call succeeded; the content is null either way.
	 */
	private <T> StatusCodeObjectWrapper<T> runApi(Context context,
			Class<? extends IntentService> centralIntentServiceClass,
			FocusApi<? extends BaseRequest, ? extends BaseResponse, T> api) {
		StatusCodeObjectWrapper<T> statusCodeObjectWrapper;
		if (centralIntentServiceClass == null) {
			statusCodeObjectWrapper = api.executeSync(context);
		} else {
			StatusCode statusCode = api.prepare(context);
			if (statusCode.isSuccessful()) {
				Intent intent = new Intent();
				// The whole API object, with the fields its setters filled in, travels to the
				// service as the "api" extra.
				intent.putExtra("api", api);

				IntentUtils.startServiceInOperationMode(context, centralIntentServiceClass,
						AbstractServiceOperationModeFactory.OperationMode.API_EXECUTION, intent);
				statusCodeObjectWrapper = new StatusCodeObjectWrapper<T>(
						StatusCode.successfulStatusCode(), null);
			} else {
				// A failed prepare is returned as it is, and no service is started.
				statusCodeObjectWrapper = new StatusCodeObjectWrapper<T>(statusCode, null);
			}
		}
		return statusCodeObjectWrapper;
	}

	private void runSchedulers(Context context, Class<? extends IntentService> serviceClass)
			throws FocusSdkInitializationException {
		// Initializes only when the scheduling service is not yet running, so repeated calls do
		// not start it again.
		if (!SchedulerManager.getInstance().isSchedulingServiceRunning(context)) {
			try {
				SchedulerManager.getInstance().initSchedulers(context, serviceClass);
			} catch (FocusSchedulerInitializationException e) {
				throw new FocusSdkInitializationException("Could not start schedule manager", e);
			}
		}
	}

	/**
	 * Passes a null service class, so registration runs synchronously and its real status decides
	 * verification.
	 */
	private boolean verifyClient(Context context) {
		StatusCodeObjectWrapper<Void> statusCodeObjectWrapper = registerService(context, null);
		return statusCodeObjectWrapper.getStatusCode().isSuccessful();
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @param sensorDetails
	 *            Scan mode of the location scan
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper<Void> associateLocationParams(Context context,
			ScanMode sensorDetails, String clientLocationKey, Date readTime,
			Map<String, String> clientParams, Class<? extends IntentService> centralIntentServiceClass) {
		responseCallbackListener = null;
		FocusAssociateLocationParams.AssociateLocationParamsApi associateLocationParamsApi = new FocusAssociateLocationParams.AssociateLocationParamsApi()
				.setScanMode(sensorDetails).setScanTime(readTime).setLocationKey(clientLocationKey)
				.setEventParams(clientParams);

		return runApi(context, centralIntentServiceClass, associateLocationParamsApi);
	}

	/**
	 * Returns null when the manifest metadata is valid, otherwise a message for the first problem
	 * found. The checks run in order: metadata present, then focusKey present, then focus_env
	 * present and accepted.
	 */
	public String checkSdkConfiguration(Context context) {
		// Validate configuration using application manifest
		Bundle bundle = PackageUtils.getApplicationMetaData(context);

		String message = null;
		if (bundle == null) {
			message = "Couldn't find manifest entries required for successful integration";
		} else {
			if (!bundle.containsKey("focusKey")) {
				message = "Invalid Configuration, missing 'focusKey' variable in Manifest declaration";
			} else {
				if (bundle.containsKey("focus_env")) {
					String enviroment = bundle.getString("focus_env");
					// "local" must match exactly while "prod" and "sandbox" ignore case, so "PROD"
					// passes and "Local" fails; a focus_env whose string value is null is
					// accepted.
					if (enviroment != null && !enviroment.equals("local")
							&& !enviroment.equalsIgnoreCase("prod")
							&& !enviroment.equalsIgnoreCase("sandbox")) {
						message = "Invalid Configuration, improper 'focus_env' variable in Manifest declaration! Possible value : [prod, sandbox]";
					}
				} else {
					message = "Invalid configuration, missing manifest entry 'focus_env' in manifest file";
				}
			}

		}
		return message;
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper disableBackgroundTracking(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.DisableBackgroundTrackingApi disableBackgroundTrackingApi = new FocusUserManagementService.DisableBackgroundTrackingApi();
		return runApi(context, centralIntentServiceClass, disableBackgroundTrackingApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper disableUser(Context context, Class<? extends IntentService> centralIntentServiceClass ) {
		FocusUserManagementService.DisableUserApi disableUserApi = new FocusUserManagementService.DisableUserApi();
		return runApi(context, centralIntentServiceClass, disableUserApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper disableUserDevice(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.DisableUserDeviceApi disableUserDeviceApi = new FocusUserManagementService.DisableUserDeviceApi();
		return runApi(context, centralIntentServiceClass, disableUserDeviceApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper enableBackgroundTracking(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.EnableBackgroundTrackingApi enableBackgroundTrackingApi = new FocusUserManagementService.EnableBackgroundTrackingApi();
		return runApi(context, centralIntentServiceClass, enableBackgroundTrackingApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper enableUser(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.EnableUserApi enableUserApi = new FocusUserManagementService.EnableUserApi();
		return runApi(context, centralIntentServiceClass, enableUserApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper enableUserDevice(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.EnableUserDeviceApi enableUserDeviceApi = new FocusUserManagementService.EnableUserDeviceApi();
		return runApi(context, centralIntentServiceClass, enableUserDeviceApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 */
	public void fetchUser(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.FetchUserApi fetchUserApi = new FocusUserManagementService.FetchUserApi();
		runApi(context, centralIntentServiceClass, fetchUserApi);
	}

	public ClientServiceLevel getClientServiceLevel() {
		return ClientConfiguration.getConfiguration().getClientServiceLevel();
	}

	/**
	 * assetNextTrackTime is passed to the API as its predicted next track time.
	 */
	public StatusCodeObjectWrapper<FALocationObjectInternalWrapper> getLocationByClient(
			Context context, String clientServiceLocationKey, Date readTime,
			String eventName, Class<? extends IntentService> centralIntentServiceClass, long assetNextTrackTime) {
		responseCallbackListener = null;
		FocusLocationDataManagementService.GetLocationByClientApi getLocationByClientApi = new FocusLocationDataManagementService.GetLocationByClientApi(
				clientServiceLocationKey, eventName).setScanTime(readTime).setPredictLocationNextTrackTime(assetNextTrackTime);

		return runApi(context, centralIntentServiceClass, getLocationByClientApi);
	}

	public IRequestCallbacks getResponseCallbackListener() {
		return responseCallbackListener;
	}

	public UserServiceLevel getUserServiceLevel() {
		return UserConfiguration.getConfiguration().getUserServiceLevel();
	}

	/**
	 * Used to initialize the SDK, in order for it to run as expected. If the
	 * initialization is already done, the method will ignore the initialization
	 * step.
	 * 
	 * @param context
	 *            Android context for persistence.
	 * @throws FocusInvalidConfigurationException
	 * @throws FocusSdkInitializationException
	 */
	public synchronized void initialize(Context context, Class<? extends IntentService> centralIntentServiceClass)
			throws FocusInvalidConfigurationException, FocusSdkInitializationException {
		// Later calls return at once until processSdkVerified clears the flag; a failed
		// verification leaves the flag false, so the next call tries again.
		if (!hasBeenInitialized) {
			// Read before validation so that the stored state decides where the switch below
			// resumes.
			FocusSdkState state = StateUtils.getSdkState(context);

			String focusConfigurationErrorMessage = checkSdkConfiguration(context);

			// Stores the invalid state before throwing; on the next valid run the switch treats it
			// as a point to verify the client from.
			if (focusConfigurationErrorMessage != null) {
				StateUtils.storeState(context, FocusSdkState.INVALID_CONFIGURATION);
				throw new FocusInvalidConfigurationException(focusConfigurationErrorMessage);
			}

			if (!DataHelper.isInitialized()) {
				initialiseDatabase(context);
			}

			// A stale time anchor forces the client-verification path, even when the stored state
			// is ALL_OK.
			if (!FocusSdkState.STARTING_UP.equals(state) && isTimeInvalid(context)) {
				state = FocusSdkState.STARTING_UP;
			}

			try {
				// Resumes from the stored state. Because finally stores the local state, a throw
				// from runSchedulers after verification stores SETUP_VERIFIED, and the next call
				// starts at scheduler start.
				switch (state) {
				case STARTING_UP: // Fall through
				case INVALID_CONFIGURATION: // Fall through
				case PERMISSION_UNAVAILABLE:
					// On failed verification the state stays as read and hasBeenInitialized stays
					// false.
					if (verifyClient(context)) {
						state = FocusSdkState.SETUP_VERIFIED;
						runSchedulers(context, centralIntentServiceClass);

						// Intermediate states are only assigned locally; only the last value
						// reaches storage.
						state = FocusSdkState.SCHEDULERS_RUNNING;
						state = FocusSdkState.ALL_OK;
						hasBeenInitialized = true;
					}
					break;
				case SETUP_VERIFIED:
					runSchedulers(context, centralIntentServiceClass);
					state = FocusSdkState.SCHEDULERS_RUNNING;
					state = FocusSdkState.ALL_OK;
					hasBeenInitialized = true;
					break;
				case SCHEDULERS_RUNNING:
					state = FocusSdkState.ALL_OK;
					hasBeenInitialized = true;
					break;
				case ALL_OK:
					try {
						// Reads at most 100 scheduler settings, starting at offset 0.
						List<SchedulerSetting> schedulerSettings = DataHelper.getInstance().getAll(
								SchedulerSetting.class,
								0,
								100);
						for (SchedulerSetting schedulerSetting : schedulerSettings) {
							// Matches by substring of the stored class name, and all other
							// schedulers are skipped.
							if (!schedulerSetting.getSchedulerClassName().contains(
									PredictLocationScheduler.class.getName())) {
								continue;
							}

							// Due time is the time the period was set, plus the period, plus
							// 30,000 ms of grace. For example, set at 1,000,000 with period
							// 600,000 gives 1,630,000, so at server time 1,700,000 the cycle runs,
							// while at 1,620,000 it is skipped.
							long sinceLastScheduled = schedulerSetting
									.getTimeAtWhichScheduleTimePeriodWasSet()
									+ schedulerSetting.getSchedulerTimePeriod()
									+ 30000L;
							long timeNow = ServerDate.getInstance(context).getTime();
							if (sinceLastScheduled >= timeNow) {
								continue;
							}

							// The predict schedule is overdue: run it once right away
							Set<String> predictLocationSchedule = new HashSet<String>();
							predictLocationSchedule.add(PredictLocationScheduler.class.getName());
							SchedulerManager.getInstance().runScheduleCycle(context, centralIntentServiceClass,
									predictLocationSchedule.toArray(new String[0]));
							// At most one catch-up cycle runs per initialize.
							break;
						}
					} catch (Exception e) {
						// If this fails for some reason, then not worried.
					}
					// Set even when the catch-up check above threw.
					hasBeenInitialized = true; // Once is set to true it is good
												// to go
					break;
				}
			} finally {
				// Runs on normal exit and on exceptions alike, so storage always reflects how far
				// this call got, including the unchanged state after a failed verification.
				StateUtils.storeState(context, state);
			}
		}
	}

	public boolean isInitialized() {
		return hasBeenInitialized;
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns the status code
	 */
	public StatusCode performHealthCheck(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		// In the service path the returned code only says the health check was started; the
		// server's real answer reaches the caller only in the synchronous path.
		responseCallbackListener = null;
		FocusHealthCheckService.HealthCheckApi healthCheckApi = new FocusHealthCheckService.HealthCheckApi();
		StatusCodeObjectWrapper statusCodeObjectWrapper = runApi(context, centralIntentServiceClass, healthCheckApi);
		StatusCode statusCode = statusCodeObjectWrapper.getStatusCode();
		return statusCode;
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @param sensorDetails
	 *            Scan mode of the location scan
	 * @param centralIntentServiceClass 
	 * @return returns a wrapper with the status code and the location key
	 */
	public StatusCodeObjectWrapper<FALocationKeyInternalWrapper> predictLocation(Context context,
			ScanMode sensorDetails, Class<? extends IntentService> centralIntentServiceClass) {
		responseCallbackListener = null;
		FocusLocationManagementService.PredictLocationApi predictLocationApi = new FocusLocationManagementService.PredictLocationApi()
				.setScanMode(sensorDetails);

		return runApi(context, centralIntentServiceClass, predictLocationApi);
	}

	public synchronized void processSdkVerified(Context context, Class<? extends IntentService> centralIntentServiceClass)
			throws FocusInvalidConfigurationException, FocusSdkInitializationException {
		// Cleared first because initialize returns at once while the flag is true.
		hasBeenInitialized = false;
		StateUtils.storeState(context, FocusSdkState.SETUP_VERIFIED);
		// Re-enters the monitor this thread already holds, reads SETUP_VERIFIED back from storage
		// and so goes straight to starting the schedulers.
		initialize(context, centralIntentServiceClass);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper<Void> registerService(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusStateManagementService.RegisterServiceApi registerServiceApi = new FocusStateManagementService.RegisterServiceApi();
		StatusCodeObjectWrapper<Void> statusCodeObjectWrapper = runApi(context, centralIntentServiceClass, registerServiceApi);

		// The listener hears only failures, and only if it was set before this call, because this
		// method does not clear it; verifyClient reaches this path during initialize.
		if (!statusCodeObjectWrapper.getStatusCode().isSuccessful() && responseCallbackListener != null) {
			responseCallbackListener.onResponseCallback(statusCodeObjectWrapper);
		}
		return statusCodeObjectWrapper;
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper registerUser(Context context, UserForm userForm, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.RegisterUserApi registerUserApi = new FocusUserManagementService.RegisterUserApi(userForm);
		return runApi(context, centralIntentServiceClass, registerUserApi);
	}

	public StatusCodeObjectWrapper sendServedLocationDetails(Context context,
			Class<? extends IntentService> centralIntentServiceClass, String clientServiceLocationKey, Date readTime,
			long predictLocationNextTrackDuration) {
		// The predicted duration becomes the wake-up delay when the server response gives no next
		// track time.
		responseCallbackListener = null;
		FocusServedLocationDetails.ServedLocationDetailsApi servedLocationDetailsByCacheApi = new FocusServedLocationDetails.ServedLocationDetailsApi()
				.setLocationKey(clientServiceLocationKey).setReadTime(readTime)
				.setPredictLocationNextTrackDuration(predictLocationNextTrackDuration);

		return runApi(context, centralIntentServiceClass, servedLocationDetailsByCacheApi);
	}

	public FocusServices setResponseCallbackListener(IRequestCallbacks responseCallbackListener) {
		this.responseCallbackListener = responseCallbackListener;
		return this;
	}

	public void syncAllRequests(Context context, List<BaseRequestBufferObject> baseRequestBufferObjectList, Class<? extends IntentService> serviceClass) {
		responseCallbackListener = null;
		// The boolean from syncRequests is discarded, so callers cannot tell whether the sync
		// stopped early.
		FocusRequestSyncService.getInstance().syncRequests(context, baseRequestBufferObjectList,
				serviceClass);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper<Object> unregisterService(Context context,
			Class<? extends IntentService> centralIntentServiceClass) {
		responseCallbackListener = null;
		FocusStateManagementService.UnregisterServiceApi unregisterServiceApi = new FocusStateManagementService.UnregisterServiceApi();
		return runApi(context, centralIntentServiceClass, unregisterServiceApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 * @return returns a wrapper with the status code and no content
	 */
	public StatusCodeObjectWrapper unregisterUser(Context context, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.UnregisterUserApi unregisterUserApi = new FocusUserManagementService.UnregisterUserApi();
		return runApi(context, centralIntentServiceClass, unregisterUserApi);
	}

	public void updateDeviceConfiguration(Context context,
			Class<? extends IntentService> centralIntentServiceClass) {
		responseCallbackListener = null;
		FocusUserManagementService.UpdateDeviceConfigurationApi updateDeviceConfigurationApi = new FocusUserManagementService.UpdateDeviceConfigurationApi();
		runApi(context, centralIntentServiceClass, updateDeviceConfigurationApi);
	}

	public void updateDeviceConfiguration(Context context,
			Class<? extends IntentService> centralIntentServiceClass, boolean initializeSchedulers) {
		responseCallbackListener = null;
		// Unlike the overload above, this passes initializeSchedulers on to the API; the other
		// leaves the API's own default.
		FocusUserManagementService.UpdateDeviceConfigurationApi updateDeviceConfigurationApi = new FocusUserManagementService.UpdateDeviceConfigurationApi()
				.setInitializeSchedulers(initializeSchedulers);
		runApi(context, centralIntentServiceClass, updateDeviceConfigurationApi);
	}

	/**
	 * @param context
	 *            Android context for persistence
	 */
	public StatusCodeObjectWrapper updateUserInfo(Context context, UserForm userForm, Class<? extends IntentService> centralIntentServiceClass) {
		FocusUserManagementService.UpdateUserInfoApi updateUserInfoApi = new FocusUserManagementService.UpdateUserInfoApi(userForm);
		return runApi(context, centralIntentServiceClass, updateUserInfoApi);
	}
}
