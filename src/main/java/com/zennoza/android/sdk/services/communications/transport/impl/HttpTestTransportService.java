package com.zennoza.android.sdk.services.communications.transport.impl;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType;
import com.zennoza.android.sdk.common.internal.serialize.ICoreDataSerializer;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.MalformedSerializerException;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.internal.utils.StateUtils;
import com.zennoza.android.sdk.communications.transport.http.service.IHttpTransportService;

import java.io.IOException;
import java.util.Map;

/**
 * A mock of HttpTransportService that returns a preloaded response
 */
public class HttpTestTransportService implements IHttpTransportService {

    /**
     * Log tag for the mock transport.
     */
    private static final String TAG = "MockTransport";

    /**
     * The response handed back for any matching request. It is set by the test and shared by all
     * callers of the singleton.
     */
    private BaseResponse preloadedResponse;

    private BaseRequest lastProcessed;

    /**
     * Only requests that are instances of this class are answered. Subclasses match too.
     */
    private Class<? extends BaseRequest> preloadedRequestClass;

    private Context applicationContext;

    /**
     * Instantiates a new test transport service.
     */

    private HttpTestTransportService() {

    }

    /**
     * Gets the single instance of HttpTestTransportService.
     *
     * @param applicationContext the application context
     * @return single instance of HttpTestTransportService
     */

    public static HttpTestTransportService getInstance(Context applicationContext) {

        // Each call replaces the stored context. It is used only to record INVALID_CONFIGURATION
        // state.
        SingletonHolder.singletonInstance.applicationContext = applicationContext;

        return SingletonHolder.singletonInstance;
    }

    /**
     * The Class SingletonHolder.
     */

    private static class SingletonHolder {

        /**
         * The Constant singletonInstance.
         */

        private static final HttpTestTransportService singletonInstance = new HttpTestTransportService();

    }

    /**
     * Execute request.
     *
     * @param <RequestType>  the generic type
     * @param <ResponseType> the generic type
     * @param appContext     the app context
     * @param endPoint       the end point
     * @param requestData    the message
     * @param headers        the headers
     * @param responseClass  the response class
     * @return the response type
     * @throws IOException Signals that an I/O exception has occurred.
     */

    @SuppressWarnings("unchecked")
    @Override
    public <ResponseType extends BaseResponse, RequestType extends BaseRequest> ResponseType executeRequest(
            Context appContext, String endPoint, RequestType requestData,
            Map<String, String> headers, Class<ResponseType> responseClass)
            throws IOException {

        // Both a response and a request class must be preloaded. A missing response or a request
        // of another type marks the SDK state invalid and fails the call.
        if (preloadedResponse == null || !preloadedRequestClass.isInstance(requestData)) {

            StateUtils.storeState(applicationContext, FocusSdkState.INVALID_CONFIGURATION);
            throw new IOException("Invalid Configuration, Please check Manifest entries!");
        }

        try {

            ResponseType response = (ResponseType) preloadedResponse;
            // Records the request only when a response is returned, so tests can inspect what was
            // sent.
            lastProcessed = requestData;

            return response;
        }
        catch (ClassCastException ex) {

            throw new IOException("Simulated Exception");
        }
    }

    /**
     * Gets the last processed.
     *
     * @return the last processed
     */

    public BaseRequest getLastProcessed() {

        return lastProcessed;
    }

    /**
     * Gets the response.
     *
     * @param pojoResponse       the pojo response
     * @param serializationType the serialization type
     * @return the response
     * @throws SerializationException the serialization exception
     */

    @Override
    public byte[] getResponse(final Object pojoResponse,
                              final CoreSerializationType serializationType)
            throws SerializationException {

        // The serialization type chooses the serializer class. A new instance is created for each
        // call.
        Class<? extends ICoreDataSerializer> serializerClass = serializationType.getSerializer();

        try {

            // Requires an accessible no-argument constructor. A failure to instantiate is rethrown
            // as MalformedSerializerException naming the class.
            return serializerClass.newInstance().serialize(pojoResponse);
        }
        catch (InstantiationException e) {

            throw new MalformedSerializerException(e, serializerClass.getName());
        }
        catch (IllegalAccessException e) {

            throw new MalformedSerializerException(e, serializerClass.getName());
        }
    }

    /**
     * Sets the preloaded request class.
     *
     * @param preloadedRequestClazz the new preloaded request class
     * @return the http test transport service
     */

    public HttpTestTransportService setPreloadedRequestClass(Class<? extends BaseRequest> preloadedRequestClazz) {

        // Returns this so the request class and the response can be set in one chained call.
        this.preloadedRequestClass = preloadedRequestClazz;

        return this;
    }

    /**
     * Sets the preloaded response.
     *
     * @param preloadedResponse the new preloaded response
     * @return the http test transport service
     */
    public HttpTestTransportService setPreloadedResponse(BaseResponse preloadedResponse) {
        // Overwrites any earlier preload. Later requests for every caller receive this response.
        this.preloadedResponse = preloadedResponse;
        return this;
    }

}
