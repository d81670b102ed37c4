package com.zennoza.android.sdk.services.impl;

import android.app.IntentService;
import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.communications.exceptions.ServerCommunicationException;
import com.zennoza.android.sdk.communications.exceptions.ServerStatusCodeException;
import com.zennoza.android.sdk.communications.exceptions.ServerUnreachableException;
import com.zennoza.android.sdk.services.configurations.ClientConfiguration;
import com.zennoza.android.sdk.services.configurations.UserConfiguration;
import com.zennoza.android.sdk.services.exceptions.StatusCodeWrapperException;
import com.zennoza.android.sdk.services.utils.StatusCodeUtils;

import java.io.Serializable;

/**
 * All Focus APIs <b>MUST</b> extend this class
 *
 * @param <RequestType>
 * @param <ResponseType>
 *
 */
public abstract class FocusApi<RequestType extends BaseRequest, ResponseType extends BaseResponse, PostProcessReturnType> implements Serializable {

    private static final long serialVersionUID = -7495599275688617331L;
    private RequestType apiRequestObject;
    private ResponseType apiResponseObject;
    protected Exception apiExecutionException;
    private ClientConfiguration cachedCommonClientConfiguration;
    private UserConfiguration cachedCommonUserConfiguration;
    private boolean syncExecutor;
    private Class<? extends IntentService> centralService;

    /**
     * Executes the API with the request object prepared by {@link #prepare(Context)}.
     *
     */
    public void execute(Context context) {
        execute(context, apiRequestObject);
    }

    /**
     * Executes the specific API with the given request object. Implementations provide the specialized response class so that
     * deserialization can be correctly done.
     *
     * @param context
     * @param apiRequestObject
     */
    public abstract void execute(Context context, RequestType apiRequestObject);

    /**
     * <b>DO NOT</b> use this method from outside FocusApi class, use {@link #execute(Context)} instead
     *
     * @param context
     * @param requestObject
     * @param clazz
     */
    protected final void execute(Context context, RequestType requestObject, Class<? extends ResponseType> clazz) {
        // The response is cleared first so a failed call never leaves a response from an earlier
        // run on this shared instance.
        try {
            apiResponseObject = null;
            apiExecutionException = null;
            // The async flag is the inverse of syncExecutor, so an API marked by setAsSyncExecutor
            // runs the request on the calling thread.
            apiResponseObject = FocusCommunicationService.getInstance().executeRequest(context, requestObject, clazz, !syncExecutor, shouldPostProcessRequest(),
                    shouldRequestBePermanentlyPersisted());
        }
        catch (ServerUnreachableException | ServerCommunicationException e) {
            // Transport failures are stored rather than thrown; getStatusOnPostExecute later turns
            // any non status-code exception into a server-unreachable failure.
            apiExecutionException = e;
        }
        catch (ServerStatusCodeException e) {
            // Only this code triggers service registration and a single retry; every other server
            // status code is stored as is.
            if ("1.IR.UDCM".equals(e.getCode())) {
                // Component is not registered: register the service first, then retry the request once
                StatusCodeObjectWrapper<?> wrapper = FocusServices.getInstance().registerService(context, null);
                if (wrapper.getStatusCode().isSuccessful()) {
                    // Cleared again so that a failed retry leaves no response behind.
                    apiResponseObject = null;
                    try {
                        apiResponseObject = FocusCommunicationService.getInstance().executeRequest(context, requestObject, clazz, !syncExecutor, shouldPostProcessRequest(),
                                shouldRequestBePermanentlyPersisted());
                    }
                    catch (ServerUnreachableException | ServerCommunicationException | ServerStatusCodeException e1) {
                        // The original exception is kept, not the retry's, so the reported error
                        // stays the unregistered-component code.
                        apiExecutionException = e;
                    }
                }
                else {
                    apiExecutionException = e;
                }
            }
            else {
                apiExecutionException = e;
            }
        }
    }

    /**
     * This method will call {@link #prepare(Context)}, {@link #execute(Context, BaseRequest)} and {@link #postExecute(Context)} on the calling thread
     *
     * @param context
     * @return
     */
    public final StatusCodeObjectWrapper<PostProcessReturnType> executeSync(Context context) {
        // Nothing is sent when preparation fails; its status code is returned with a null payload.
        StatusCode statusCode = prepare(context);
        if (statusCode.isSuccessful()) {
            try {
                execute(context, apiRequestObject);
            }
            catch (StatusCodeWrapperException e) {
                return new StatusCodeObjectWrapper<PostProcessReturnType>(e.getStatusCode(), null);
            }
            // Runs on the calling thread; the payload in the returned wrapper is always null in
            // this base class.
            return postExecute(context);
        }
        else {
            return new StatusCodeObjectWrapper<PostProcessReturnType>(statusCode, null);
        }
    }

    public Exception getApiExecutionException() {
        return apiExecutionException;
    }

    public RequestType getApiRequestObject() {
        return apiRequestObject;
    }

    public ResponseType getApiResponseObject() {
        return apiResponseObject;
    }

    /**
     * This method to be used to easily obtain ClientConfiguration during onPrepare() and onPostExecute methods. This method caches the common configuration in the session.
     *
     * @return
     */
    public ClientConfiguration getCachedCommonClientConfiguration() {
        // Loaded once per instance and reused, so later changes to the stored configuration are
        // not seen by this instance.
        if (cachedCommonClientConfiguration == null) {
            cachedCommonClientConfiguration = ClientConfiguration.getConfiguration();
        }
        return cachedCommonClientConfiguration;
    }

    /**
     * This method to be used to easily obtain UserConfiguration during onPrepare() and onPostExecute methods. This method caches the common configuration in the session.
     *
     * @return
     */
    public UserConfiguration getCachedCommonUserConfiguration() {
        // Same per-instance caching as the client configuration.
        if (cachedCommonUserConfiguration == null) {
            cachedCommonUserConfiguration = UserConfiguration.getConfiguration();
        }
        return cachedCommonUserConfiguration;
    }

    public Class<? extends IntentService> getCentralService() {
        return centralService;
    }

    /**
     * Builds the resulting status of the executed API. This method is automatically called as part of {@link #postExecute(Context)};
     * on success it calls {@link #onPostExecute(Context)}.
     *
     * @param context
     */
    protected StatusCodeObjectWrapper<PostProcessReturnType> getStatusOnPostExecute(Context context) {
        // Any stored exception takes precedence; onPostExecute runs only when execution recorded
        // no exception.
        if (apiExecutionException != null) {
            if (apiExecutionException instanceof ServerStatusCodeException) {
                // The CAR and ECK status codes disable the client service level.
                String statusCode = ((ServerStatusCodeException)apiExecutionException).getCode();
                // These two codes also persist a DISABLED client service level before the failure
                // is returned.
                if (statusCode.equals("1.ICK.CAR") ||
                        statusCode.equals("1.ICK.ECK")) {
                    getCachedCommonClientConfiguration().setClientServiceLevel(ClientServiceLevel.DISABLED);
                    // The cached field is non-null here because the getter on the line above has
                    // just filled it.
                    ClientConfiguration.replaceConfiguration(cachedCommonClientConfiguration);
                }
                return new StatusCodeObjectWrapper<PostProcessReturnType>(StatusCodeUtils.serverStatusCodeException((ServerStatusCodeException) apiExecutionException), null);
            }
            else {
                // Communication failures of either type are reported the same way.
                return new StatusCodeObjectWrapper<PostProcessReturnType>(StatusCodeUtils.serverUnreachableFailure(), null);
            }
        }
        else {
            try {
                // A StatusCodeWrapperException from onPostExecute replaces the success result with
                // its own status code.
                onPostExecute(context);
            }
            catch (StatusCodeWrapperException e) {
                return new StatusCodeObjectWrapper<PostProcessReturnType>(e.getStatusCode(), null);
            }
            return new StatusCodeObjectWrapper<PostProcessReturnType>(StatusCode.successfulStatusCode(), null);
        }
    }

    protected boolean isSyncExecutor() {
        return syncExecutor;
    }

    /**
     * This method is to be <b>NEVER</b> called explicitly, this method is automatically called as part of {@link #postExecute(Context)}. If the API has <b>NO</b> data to parse or act on then this method
     * need not be overridden
     *
     * @param context
     */
    public void onPostExecute(Context context) {

    }

    /**
     * This method should be prepare the appropriate request configuration object and return the request object. The return object is by default stored in {@link #apiRequestObject} object.
     *
     * @param context
     * @return
     */
    protected abstract RequestType onPrepare(Context context);

    /**
     * This method is simply a wrapper for {@link #postExecute(Context, BaseResponse, Class)} with the current response object and no central service.
     *
     * @param context
     * @return
     */
    public StatusCodeObjectWrapper<PostProcessReturnType> postExecute(Context context) {
        return postExecute(context, apiResponseObject, null);

    }

    /**
     * Stores the given response and central service, then returns the status built by {@link #getStatusOnPostExecute(Context)}
     *
     * @param context
     * @return
     */
    public final StatusCodeObjectWrapper<PostProcessReturnType> postExecute(Context context, BaseResponse baseResponse, Class<? extends IntentService> centralService) {
        // Unchecked cast: a response of another type is not rejected here and fails only where a
        // typed response is read.
        this.apiResponseObject = (ResponseType) baseResponse;
        // Overwritten on every call, so the wrapper without this argument always clears it to
        // null.
        this.centralService = centralService;
        return getStatusOnPostExecute(context);
    }

    public final StatusCodeObjectWrapper<PostProcessReturnType> postExecute(Context context, Class<? extends IntentService> centralServiceClass) {
        return postExecute(context, apiResponseObject, centralServiceClass);
    }

    /**
     * This method is simply a wrapper for {@link #onPrepare(Context)} and returns the resulting status code
     *
     * @param context
     * @return
     */
    public final StatusCode prepare(Context context) {
        try {
            // The request is replaced even when a previous one exists; on exception the old
            // request stays in place.
            apiRequestObject = onPrepare(context);
        }
        catch (StatusCodeWrapperException e) {
            return e.getStatusCode();
        }
        return StatusCode.successfulStatusCode();
    }

    public final FocusApi<RequestType, ResponseType, PostProcessReturnType> setAsSyncExecutor() {
        // Returns this so it can be chained straight after construction, as FocusApiMapping does.
        this.syncExecutor = true;
        return this;
    }

    protected boolean shouldPostProcessRequest() {
        return false;
    }

    /**
     * Declare whether a request for the API should be persisted, if it fails.
     *
     * @return
     */
    protected boolean shouldRequestBePermanentlyPersisted() {
        // False by default; subclasses override it to have failed requests persisted.
        return false;
    }
}
