package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.base.ApiKeyConfigurations;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.communications.exceptions.ServerCommunicationException;
import com.zennoza.android.sdk.communications.exceptions.ServerStatusCodeException;
import com.zennoza.android.sdk.communications.exceptions.ServerUnreachableException;
import com.zennoza.android.sdk.communications.transport.http.HttpSender;
import com.zennoza.android.sdk.communications.transport.http.service.IHttpTransportService;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.services.buffer.BaseRequestBufferObject;
import com.zennoza.android.sdk.services.communications.transport.TransportServiceManager;
import com.zennoza.android.sdk.services.configurations.UserConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that sends requests through HttpSender and can buffer them to disk when
 * the server cannot be reached.
 */
public class FocusCommunicationService {
    private FocusCommunicationService() {
    }

    /**
     * Static getter which provides an instance of this class.
     * 
     * @return {@link FocusCommunicationService}
     * @see SingletonHolder
     */
    public static FocusCommunicationService getInstance() {
        // The holder class is loaded only on first access, so the instance is created lazily and
        // only once.
        return SingletonHolder.singletonInstance;
    }

    /**
     * Use this method to populate the desired response object. This method
     * should be used for all our predefined requests/responses. For more
     * involved communication use - use
     * {@link com.zennoza.android.sdk.services.impl.FocusCommunicationService#executeRequest(android.
     * content.Context, String, com.zennoza.android.sdk.androidbase.common.BaseRequest,
     * java.util.Map, Class, boolean)}.
     * 
     * 
     * @param context
     *            The current {@link android.content.Context}.
     * @param request
     *            Request object for which we want to return the response.
     * @param responseClass
     *            Class of the expected response.
     * @return The populated response object.
     * @throws ServerUnreachableException
     *             is thrown if a connection could not be established with the
     *             server.
     * @throws ServerCommunicationException
     *             is thrown if there were any communication issues with the
     *             server.
     * @throws IllegalStateException
     *             is thrown if the response could not be deserialized into
     *             the requested response class.
     * @see com.zennoza.android.sdk.services.impl.FocusCommunicationService#executeRequest(android.
     *      content.Context, String, com.zennoza.android.sdk.androidbase.common.BaseRequest,
     *      java.util.Map, Class, boolean)
     * @see com.zennoza.android.sdk.base.ApiKeyConfigurations
     */
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
            Context context, RequestType request,
            Class<? extends ResponseType> responseClass) throws ServerUnreachableException, ServerCommunicationException, ServerStatusCodeException {

        // The api key comes from the request's exact runtime class. A class missing from the map
        // gives a null key.
        String apiKey = ApiKeyConfigurations.requestClassToApiKeyMap
                .get(request.getClass());

        // This form always buffers failed requests to the auto scan buffer.
        return executeRequest(context, apiKey, request, responseClass, true);
    }

    // Predefined request that always runs in the background; buffering follows the caller's flags.
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
        Context context, RequestType request,
        Class<? extends ResponseType> responseClass,
        boolean storeInAutoScanBuffer, boolean storeInProcessBuffer) throws ServerUnreachableException, ServerCommunicationException, ServerStatusCodeException {

        String apiKey = ApiKeyConfigurations.requestClassToApiKeyMap
            .get(request.getClass());

        // The argument order is deliberate: isRequestOnBackground is always true here, and
        // fills the final background parameter of the full overload.
        return executeRequest(context, apiKey, request, new HashMap<String, String>(),
            responseClass, storeInAutoScanBuffer, storeInProcessBuffer,
            true);
    }

    // Predefined request with all buffering options given by the caller.
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
        Context context, RequestType request,
        Class<? extends ResponseType> responseClass,
        boolean storeInAutoScanBuffer, boolean isRequestOnBackground,
        boolean storeInProcessBuffer) throws ServerUnreachableException, ServerCommunicationException, ServerStatusCodeException {

        String apiKey = ApiKeyConfigurations.requestClassToApiKeyMap
            .get(request.getClass());

        // The arguments are deliberately reordered to match the full overload:
        // storeInProcessBuffer goes before isRequestOnBackground.
        return executeRequest(context, apiKey, request, new HashMap<String, String>(),
            responseClass, storeInAutoScanBuffer, storeInProcessBuffer,
            isRequestOnBackground);
    }

    // Request for an explicit api key, sent without extra headers.
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
        Context context, String apiKey, RequestType request,
        Class<? extends ResponseType> responseClass,
        boolean storeInAutoScanBuffer) throws ServerUnreachableException, ServerCommunicationException, ServerStatusCodeException {
        return executeRequest(context, apiKey, request,
            new HashMap<String, String>(), responseClass, storeInAutoScanBuffer);
    }

    // Request for an explicit api key and headers.
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
        Context context, String apiKey, RequestType request,
        Map<String, String> headers,
        Class<? extends ResponseType> responseClass,
        boolean storeInAutoScanBuffer) throws ServerUnreachableException, ServerCommunicationException, ServerStatusCodeException {
        return executeRequest(context, apiKey, request, headers, responseClass,
            storeInAutoScanBuffer, false, false);
    }

    // Request for an explicit api key and headers, flagged as running in the background.
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
        Context context, String apiKey, RequestType request,
        Map<String, String> headers,
        Class<? extends ResponseType> responseClass,
        boolean isRequestOnBackground, boolean storeInAutoScanBuffer) throws ServerUnreachableException, ServerCommunicationException, ServerStatusCodeException {
        // The parameter order differs from the full overload (background flag first), so the
        // arguments are swapped here. The process buffer flag is always false.
        return executeRequest(context, apiKey, request, headers, responseClass,
            storeInAutoScanBuffer, false, isRequestOnBackground);
    }

    // Sends the request; on a connection or communication failure the request
    // is optionally buffered to disk before the exception is rethrown.
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
        Context context, String apiKey, RequestType request,
        Map<String, String> headers,
        Class<? extends ResponseType> responseClass,
        boolean storeInAutoScanBuffer, boolean storeInProcessBuffer,
        boolean isRequestOnBackground) throws ServerUnreachableException, ServerCommunicationException, ServerStatusCodeException {
        // HttpSender is always given the current stored udcm code.
        IHttpTransportService httpTransportService = TransportServiceManager
                .getService(context);

        try {
            return HttpSender.getInstance(context).executeRequest(
                UserConfiguration.getConfiguration().getUdcmCode(), request,
                headers, responseClass, apiKey, httpTransportService);
        } catch (ServerUnreachableException e) {
            // The request is buffered only when the auto scan flag is set. A failed save is
            // ignored and the original exception is still rethrown, so callers always see the
            // failure.
            if (storeInAutoScanBuffer) {
                try {
                    new BaseRequestBufferObject(
                            apiKey,
                            request.onBeforeSaveToDisk(),
                            isRequestOnBackground,
                            headers,
                            responseClass,
                            storeInProcessBuffer).save();
                } catch (CoreStorageObjectSaveException cosse) {
                    // Swallow this one, but throw the SUE
                }
            }

            throw e;
        } catch (ServerCommunicationException e) {
            // Handled the same way as an unreachable server, buffering first and then rethrowing.
            if (storeInAutoScanBuffer) {
                try {
                    new BaseRequestBufferObject(
                            apiKey,
                            request.onBeforeSaveToDisk(),
                            isRequestOnBackground,
                            headers,
                            responseClass,
                            storeInProcessBuffer).save();
                } catch (CoreStorageObjectSaveException cosse) {
                    // Swallow this one, but throw the SCE
                }
            }

            throw e;
        } catch (SerializationException e) {
            // Serialization failures become unchecked and are never buffered. The message uses the
            // cause's message when there is a cause.
            throw new IllegalStateException(
                    "Bad response received from server or malformed response object"
                            + (e.getCause() == null ? e.getMessage() : e.getCause().getMessage()));
        }
    }

    /**
     * Singleton holder
     */
    private static class SingletonHolder {
        private static final FocusCommunicationService singletonInstance = new FocusCommunicationService();
    }
}
