package com.zennoza.android.sdk;

import android.content.Context;
import android.content.IntentFilter;

import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;
import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.internal.operations.AbstractServiceOperationModeFactory;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.internal.utils.IntentUtils;
import com.zennoza.android.sdk.common.internal.utils.MapUtils;
import com.zennoza.android.sdk.common.internal.utils.StateUtils;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.common.user.UserForm;
import com.zennoza.android.sdk.consensus.LocationProviderManager;
import com.zennoza.android.sdk.services.communications.transport.callback.IDisableBackgroundTrackingRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IDisableUserDeviceRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IDisableUserRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableBackgroundTrackingRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableUserDeviceRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IEnableUserRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IFetchUserResponseListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IInitializeRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IRegisterRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IRequestCallbacks;
import com.zennoza.android.sdk.services.communications.transport.callback.IUnregisterRequestListener;
import com.zennoza.android.sdk.services.communications.transport.callback.IUpdateUserRequestListener;
import com.zennoza.android.sdk.services.exceptions.FocusInvalidConfigurationException;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.zennoza.android.sdk.services.impl.FocusServices;

import java.util.HashMap;
import java.util.Map;

/**
 * FocusSDK Initialization class. Instantiate using {@link FocusSdk#getInstance()}, which returns a Singleton.
 * Before using any of the methods, please make sure Focus SDK is initialized using
 * {@link #initialize(Context)}.
 * After that you're free to call any of the methods.
 * 
 * Certain calls (e.g., {@link #predictLocation()} requires that {@link #initialize(Context, IInitializeRequestListener)}
 * has run successfully.
 * 
 * Make sure you call {@link #initialize(Context, IInitializeRequestListener)} giving your App Context.
 * 
 */
public class FocusSdk {

    /**
     * Lazy holder idiom: the instance is created on first access to this nested class, which the
     * JVM guarantees happens once and thread-safely.
     */
    private static class SingletonHolder {
        private static final FocusSdk singletonInstance = new FocusSdk();
    }

    /**
     * Static and shared by every caller: each call to initialize overwrites it, so only the most
     * recent listener is handed on when init runs.
     */
    static IRequestCallbacks initializedResponseListener;

    /**
     * @return FocusSdk instance
     * @throws FocusSdkInitializationException
     *             FocusSdk has to be initialized before its methods can be called
     */
    public static FocusSdk getInstance() throws FocusSdkInitializationException {
        // getInstance refuses to hand out the singleton until the services report initialized, so
        // the public instance methods are only reachable after setup has finished.
        if (!FocusServices.getInstance().isInitialized()) {
            throw new FocusSdkInitializationException(new IllegalStateException("FocusSdk has to be initialized"));
        } else {
            return SingletonHolder.singletonInstance;
        }
    }

    /**
     * 
     * @param context application context
     * @return an {@link IntentFilter} to register your {@link android.content.BroadcastReceiver} with, to get
     *         notified on predicted locations.
     */
    public static IntentFilter getPredictedLocationIntentFilter(Context context) {
        // Prefixing the package name keeps the action unique per host app, so two apps embedding
        // the SDK do not receive each other's predictions.
        return new IntentFilter(context.getPackageName() + ".com.zennoza.PREDICTED_LOCATION");
    }

    public static FocusSdkState getSetupState(Context context) {
        FocusSdkState returnValue = StateUtils.getSdkState(context);
        // A stored ALL_OK can outlive the process; if the services are not initialized in this
        // process, the stored state is downgraded to STARTING_UP so callers do not act on a stale
        // OK.
        if (returnValue == FocusSdkState.ALL_OK && !isInitialized()) {
            StateUtils.storeState(context, FocusSdkState.STARTING_UP);
            returnValue = FocusSdkState.STARTING_UP;
        }
        return returnValue;
    }

    /**
     * Initializes the SDK. Takes context as a parameter.
     * 
     * @param context
     *            application context
     */
    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * Initializes the SDK. Takes context and a null-able IInitializeRequestListener as parameters.
     * 
     * @param context
     *            application context
     * @param initializedResponseListener
     *            IInitializeRequestListener
     */
    public static void initialize(Context context, IInitializeRequestListener initializedResponseListener) {
        // The listener is stored before the initialized check, so a later initialize call replaces
        // an earlier pending listener even when it is answered straight away.
        FocusSdk.initializedResponseListener = initializedResponseListener;
        if (!isInitialized()) {
            FocusSdkState currentState = StateUtils.getSdkState(context);
            // INVALID_CONFIGURATION is reset to STARTING_UP so a retry begins from a fresh state
            // instead of staying stuck on the old failure.
            if (currentState.equals(FocusSdkState.INVALID_CONFIGURATION)) {
                StateUtils.storeState(context, FocusSdkState.STARTING_UP);
            }
            // Initialization is asynchronous: the service is started in SDK_INIT mode and reports
            // through the stored listener, so this method returns before setup completes.
            IntentUtils.startServiceInOperationMode(context, FocusSdkService.class,
                    AbstractServiceOperationModeFactory.OperationMode.SDK_INIT);
        } else {
            if (initializedResponseListener != null) {
                // Already initialized: the listener is answered synchronously with status "0" and
                // no payload.
                initializedResponseListener.onInitializeCallback(new StatusCodeObjectWrapper<>(StatusCode.newStatusCode(
                        "0", "Initialized successfully"), null));
            }
        }
    }

    /**
     * Package-private synchronous path, presumably used by the service, that performs the actual
     * init on the singleton.
     */
    static void initializeSync(Context context) throws FocusInvalidConfigurationException,
            FocusSdkInitializationException {
        SingletonHolder.singletonInstance.init(context);
    }

    /**
     * 
     * @return true if initialized
     */
    public static boolean isInitialized() {
        return FocusServices.getInstance().isInitialized();
    }

    /**
     * Limit handed to MapUtils.trimeKeyValues for the parameter map sent with a prediction.
     */
    private static final int EVENT_PARAM_SIZE = 5;

    /**
     * Set only by init; the instance methods read it, so before init it is null.
     */
    private Context applicationContext;

    /**
     * Disables location tracking for the application.
     * 
     * @param iDisableBackgroundTrackingRequestListener
     *            callback. Might be null
     */
    public void disableBackgroundTracking(
            IDisableBackgroundTrackingRequestListener iDisableBackgroundTrackingRequestListener) {
        // Each request first installs its listener on the shared FocusServices and then issues the
        // call; a second request started before the first replies may replace the listener.
        FocusServices.getInstance().setResponseCallbackListener(iDisableBackgroundTrackingRequestListener)
                .disableBackgroundTracking(applicationContext, FocusSdkService.class);
    }

    /**
     * Disables location tracking for the user.
     * 
     * @param iDisableUserRequestListener
     *            callback. Might be null
     */
    public void disableUser(IDisableUserRequestListener iDisableUserRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(iDisableUserRequestListener)
                .disableUser(applicationContext, FocusSdkService.class);
    }

    /**
     * Disables location tracking for the device.
     * 
     * @param iDisableUserDeviceRequestListener
     *            callback. Might be null
     */
    public void disableUserDevice(IDisableUserDeviceRequestListener iDisableUserDeviceRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(iDisableUserDeviceRequestListener)
                .disableUserDevice(applicationContext, FocusSdkService.class);
    }

    /**
     * Enables location tracking for the application.
     * 
     * @param iEnableBackgroundTrackingRequestListener
     */
    public void enableBackgroundTracking(IEnableBackgroundTrackingRequestListener iEnableBackgroundTrackingRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(iEnableBackgroundTrackingRequestListener)
                .enableBackgroundTracking(applicationContext, FocusSdkService.class);
    }

    /**
     * Enables location tracking for the user.
     * 
     * @param iEnableUserRequestListener
     */
    public void enableUser(IEnableUserRequestListener iEnableUserRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(iEnableUserRequestListener)
                .enableUser(applicationContext, FocusSdkService.class);
    }

    /**
     * Enables location tracking for the device.
     * 
     * @param iEnableUserDeviceRequestListener
     *            callback. Might be null
     */
    public void enableUserDevice(IEnableUserDeviceRequestListener iEnableUserDeviceRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(iEnableUserDeviceRequestListener)
                .enableUserDevice(applicationContext, FocusSdkService.class);
    }

    /**
     * Retrieves the user params.
     * 
     * @param iFetchUserResponseListener
     *            callback. Might not be null
     */
    public void fetchUserDetails(IFetchUserResponseListener iFetchUserResponseListener) {
        FocusServices.getInstance().setResponseCallbackListener(iFetchUserResponseListener)
                .fetchUser(applicationContext, FocusSdkService.class);
    }

    /**
     * Returns the current client state
     * 
     * @return {@link ClientServiceLevel}
     */
    public ClientServiceLevel getClientState() {
        return FocusServices.getInstance().getClientServiceLevel();
    }

    /**
     * Returns the current {@link UserServiceLevel}
     * 
     * @return {@link UserServiceLevel}
     */
    public UserServiceLevel getUserState() {
        return FocusServices.getInstance().getUserServiceLevel();
    }

    /**
     * Initializes the SDK. Takes the application context as a parameter.
     * 
     * @param context
     *            application context
     * @throws FocusInvalidConfigurationException
     *             {@link FocusInvalidConfigurationException}
     * @throws FocusSdkInitializationException
     *             {@link FocusSdkInitializationException}
     */
    public synchronized void init(Context context) throws FocusInvalidConfigurationException,
            FocusSdkInitializationException {
        // Guarded and synchronized so a second concurrent init neither overwrites the context nor
        // starts initialization twice.
        if (!FocusServices.getInstance().isInitialized()) {
            applicationContext = context;
            FocusServices.getInstance().setResponseCallbackListener(initializedResponseListener)
                    .initialize(applicationContext, FocusSdkService.class);
        }
    }

    /**
     * Requests an on-demand location prediction.
     * 
     * Please make sure SDK is initialized before calling this method.
     */
    public void predictLocation() throws FocusSdkInitializationException {

        // Checks the persisted state rather than isInitialized, so a prediction also needs the
        // setup to have reached ALL_OK.
        if (!FocusSdkState.ALL_OK.equals(StateUtils.getSdkState(applicationContext))) {
            throw new FocusSdkInitializationException(new IllegalStateException("FocusSdk has to be initialized"));
        }

        // A null parameter map means a plain on-demand prediction with no extra data.
        LocationProviderManager.processPredictLocationRequest(applicationContext, ScanMode.ON_DEMAND, null);
    }

    /**
     * Requests an on-demand location prediction, tagged with an event.
     * 
     * Please make sure SDK is initialized before calling this method.
     * 
     * @param event
     *            expects an Event String to be passed to log high level events. e.g. -> onResume, onLogout
     * @throws FocusSdkInitializationException
     */
    public void predictLocation(String event) throws FocusSdkInitializationException {

        if (!FocusSdkState.ALL_OK.equals(StateUtils.getSdkState(applicationContext))) {
            throw new FocusSdkInitializationException(new IllegalStateException("FocusSdk has to be initialized"));
        }

        // The event must not be null: event.length() would throw a NullPointerException.
        Map<String, String> parameters = new HashMap<String, String>();

        // events of 32 characters or more are cut to their first 31
        event = event.length() >= 32 ? event.substring(0, 31) : event;

        // Example: a 40-character event is sent as its first 31 characters under the key "event".
        parameters.put("event", event);

        // Goes through the map overload, so the state check runs a second time and the map is
        // trimmed.
        predictLocation(parameters);
    }

    /**
     * Makes an on-demand prediction request. This call takes a map of key-value pairs which will be passed along
     * with the request.
     * 
     * Please make sure SDK is initialized before calling this method.
     * 
     * @param parameters
     *            map of key-values to be passed along.
     */
    public void predictLocation(Map<String, String> parameters) throws FocusSdkInitializationException {

        if (!FocusSdkState.ALL_OK.equals(StateUtils.getSdkState(applicationContext))) {
            throw new FocusSdkInitializationException(new IllegalStateException("FocusSdk has to be initialized"));
        }

        // A null map falls back to the parameterless prediction rather than sending an empty map.
        if (parameters == null) {
            predictLocation();
            return;
        }

        if (parameters != null) {
            // Trimmed with EVENT_PARAM_SIZE before sending; the caller's reference is replaced
            // with the returned map.
            parameters = MapUtils.trimeKeyValues(parameters, EVENT_PARAM_SIZE);
        }
        LocationProviderManager.processPredictLocationRequest(applicationContext, ScanMode.ON_DEMAND, parameters);
    }

    /**
     * Registers a SDK token for user and device. To get the details of the registration please use
     * {@link #fetchUserDetails(IFetchUserResponseListener)}.
     * 
     * @param uri
     *            string that contains the user URI to be registered
     * @param iRegisterRequestListener
     *            callback. Might not be null.
     */
    public void registerUser(String uri, IRegisterRequestListener iRegisterRequestListener) {
        // Wraps the URI in a UserForm so both overloads share one request path.
        registerUser(new UserForm(uri), iRegisterRequestListener);
    }

    /**
     * Registers a SDK token for user and device. To get the details of the registration please use
     * {@link #fetchUserDetails(IFetchUserResponseListener)}.
     * 
     * @param userForm
     *            containing the user URI
     * @param iRegisterRequestListener
     *            callback. Might not be null.
     */
    public void registerUser(UserForm userForm, IRegisterRequestListener iRegisterRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(iRegisterRequestListener)
                .registerUser(applicationContext, userForm, FocusSdkService.class);
    }

    /**
     * Unregisters a SDK token for user and device.
     * 
     * @param iUnregisterRequestListener
     *            callback. Might be null.
     */
    public void unregisterUser(IUnregisterRequestListener iUnregisterRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(iUnregisterRequestListener)
                .unregisterUser(applicationContext, FocusSdkService.class);
    }

    /**
     * Updates the user attributes.
     * 
     * @param userForm
     *            {@link UserForm} object to contain the updatable parameters
     * @param updateUserRequestListener
     *            callback
     */
    public void updateUserInfo(UserForm userForm, IUpdateUserRequestListener updateUserRequestListener) {
        FocusServices.getInstance().setResponseCallbackListener(updateUserRequestListener)
                .updateUserInfo(applicationContext, userForm, FocusSdkService.class);
    }
}
