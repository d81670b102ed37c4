package com.zennoza.android.sdk.communications.transport.http.service;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.communications.exceptions.ServerStatusCodeException;

import java.io.IOException;
import java.util.Map;

/**
 * A strategy for executing a network call, based on url HTTP transport.
 */
public interface IHttpTransportService {

    /**
     * Send a request to server
     *
     * @param applicationContext The application context
     * @param url                The URL to send the request to
     * @param requestObject      The request body object
     * @param headers            Request headers map
     * @param resultType         The response result object type
     * @param <RequestType>      The request body object generic type
     * @param <ResponseType>     The result (response) object generic type
     * @return The Server response result object
     * @throws SerializationException When failed to serialize or deserialize request or response object
     * @throws ServerStatusCodeException When the server returned with an error code
     * @throws IOException When we failed to access the network address
     */
    <ResponseType extends BaseResponse, RequestType extends BaseRequest> ResponseType executeRequest(Context applicationContext, String url, RequestType requestObject, Map<String, String> headers, Class<ResponseType> resultType) throws SerializationException, ServerStatusCodeException, IOException;

    /**
     * get from object byte array representation defined by a serialization type
     * @param object The object
     * @param serializationType The serialization type
     * @return byte array representing object
     * @throws SerializationException
     */
    byte[] getResponse(Object object, CoreSerializationType serializationType) throws SerializationException;
}
