/*
 * Singleton that stamps a request with app, client, SDK and protocol metadata, adds HTTP headers,
 * and passes it to a supplied transport service. If no network is available it throws
 * ServerUnreachableException before calling the transport. A transport IOException becomes
 * ServerCommunicationException. The other declared exceptions propagate from the transport as they
 * are.
 */
package com.zennoza.android.sdk.communications.transport.http;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.Protocol;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.common.internal.utils.NetworkUtils;
import com.zennoza.android.sdk.common.internal.utils.StringUtils;
import com.zennoza.android.sdk.communications.exceptions.ServerCommunicationException;
import com.zennoza.android.sdk.communications.exceptions.ServerStatusCodeException;
import com.zennoza.android.sdk.communications.exceptions.ServerUnreachableException;
import com.zennoza.android.sdk.communications.transport.http.service.IHttpTransportService;

import java.io.IOException;
import java.util.Map;

/**
 * Class for sending requests to server
 */
public class HttpSender {

    private Context applicationContext;

    private HttpSender() {
    }

    public static HttpSender getInstance(Context inputContext) {
        // Every call stores its context on the shared instance, replacing the one from the
        // previous caller.
        return SingletonHolder.instance.setApplicationContext(inputContext);
    }

    private synchronized HttpSender setApplicationContext(Context inputApplicationContext) {
        applicationContext = inputApplicationContext;
        return this;
    }

    /**
     * Sends the request; the checked failures go to the caller, which buffers or reports them.
     */
    public <RequestType extends BaseRequest, ResponseType extends BaseResponse> ResponseType executeRequest(
            String udcmCode,
            RequestType requestParameter,
            Map<String, String> headers,
            Class<ResponseType> responseClass,
            String actionServer,
            IHttpTransportService httpTransportServiceImpl)
            throws ServerUnreachableException, ServerCommunicationException, SerializationException, ServerStatusCodeException {

        // Returned as is, so null comes back only if the transport returns null.
        ResponseType result = null;

        // The JRE version picks the wire format. For example, version 6 gives GSON and version 8
        // gives PROTOSTUFF. The same value is used for the request protocol, the response protocol
        // and the Protocol-Support header.
        Protocol currentProtocol = BaseContextUtils.getJreVersion() < 7 ?
                Protocol.GSON : Protocol.PROTOSTUFF;

        // Metadata is read from the context stored by the latest getInstance call.
        requestParameter.setAppName(BaseContextUtils.getAppName(applicationContext))
                        .setAppVersion(BaseContextUtils.getAppVersion(applicationContext))
                        .setClientKey(BaseContextUtils.getClientKey(applicationContext))
                        .setSdkVersion(BaseContextUtils.getSdkVersion())
                        .setUdcmCode(udcmCode)
                        .setRequestProtocol(currentProtocol)
                        .setResponseProtocol(currentProtocol)
                        .setRequestId(StringUtils.getUuid(8));

        // I put HTTP headers.
        headers.put("Content-Type", "application/fa-android-service");
        // These entries go into the caller's map, so that map must be mutable and keeps these
        // headers after the call.
        headers.put("Protocol-Support", currentProtocol.toString());

        // The network check runs before the transport, so the transport is not called while the
        // device is offline.
        if (NetworkUtils.isNetworkAvailable(applicationContext)) {
            try {
                result = httpTransportServiceImpl.executeRequest(applicationContext, actionServer, requestParameter, headers, responseClass);
            } catch (IOException e) {
                throw new ServerCommunicationException(e);
            }
        } else {
            // Uses the fixed-message form, with no cause.
            throw new ServerUnreachableException();
        }
        return result;
    }

    private static class SingletonHolder {
        public static final HttpSender instance = new HttpSender();
    }
}
