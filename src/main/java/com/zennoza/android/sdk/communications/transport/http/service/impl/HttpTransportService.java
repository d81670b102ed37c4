package com.zennoza.android.sdk.communications.transport.http.service.impl;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType;
import com.zennoza.android.sdk.common.internal.serialize.ICoreDataSerializer;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.MalformedSerializerException;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.common.internal.utils.StringUtils;
import com.zennoza.android.sdk.communications.exceptions.ServerStatusCodeException;
import com.zennoza.android.sdk.communications.transport.http.service.IHttpTransportService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends one serialized request body over HTTPS and turns the serialized reply into a response
 * object, throwing when the reply's code signals failure.
 */
public abstract class HttpTransportService implements IHttpTransportService {

    protected HttpTransportService() {
    }

    /**
     * Attach a map of headers to http request
     *
     * @param connection The http url connection to attach the headers to
     * @param requestHeadersMap The map of headers
     */
    private void attachHeaders(HttpURLConnection connection, Map<String, String> requestHeadersMap) {
        // Each entry replaces any earlier value for the same header name. A null map throws
        // NullPointerException.
        Iterator<String> iterator = requestHeadersMap.keySet().iterator();

        while(iterator.hasNext()) {
            String headerKey = iterator.next();
            connection.setRequestProperty(headerKey, requestHeadersMap.get(headerKey));
        }
    }

    /**
     * Create an object of the a response received via http url connection
     *
     * @param responseData The response as a bytes array
     * @param resultType The response result type
     *
     * @return The response object
     *
     * @param <ResponseType> The response result type
     *
     * @throws SerializationException
     */
    private <ResponseType extends BaseResponse> ResponseType inflateResponseObject(byte[] responseData, Class<ResponseType> resultType) throws SerializationException {
        //Get the serialization method type used between client to server
        CoreSerializationType serializationType = BaseContextUtils.getJreVersion() < 7
        						? CoreSerializationType.GsonSerialize
        						: CoreSerializationType.ProtostuffSerialize;

        //Inflate the response data to an object using the serialization method decided
        ResponseType response = null;
        // Failing to instantiate the serializer is swallowed here, so the method returns null, and
        // executeRequest then fails with a NullPointerException on response.getCode() rather than
        // a SerializationException.
        try {
            response = (ResponseType)serializationType.getSerializer().newInstance().inflate(resultType, responseData);
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return response;
    }

    /**
     *
     * @param responseInputStream An input stream containing the response data, to read the object from
     * @return The response data as byte array
     * @throws IOException
     */
    private byte[] readResponseObjectFromStream(InputStream responseInputStream) throws IOException {
        ByteArrayOutputStream responseByteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 512-byte chunks until end of stream. The whole body is buffered in memory, so
        // its size is bounded only by available memory.
        byte[] buffer = new byte[512];
        int len;
        while((len = responseInputStream.read(buffer, 0, buffer.length)) != -1) {
            responseByteArrayOutputStream.write(buffer, 0, len);
        }
        return responseByteArrayOutputStream.toByteArray();
    }

    /**
     * Send request object via http url connection
     *
     * @param connection The connection to send data through
     * @param requestObject The request object
     *
     * @throws SerializationException
     * @throws IOException
     */
    private void sendRequest(HttpURLConnection connection, BaseRequest requestObject) throws SerializationException, IOException {
        // Writing the body implicitly turns the connection into a POST when the request method was
        // left at its default.
        DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
        //Get serialization type used to send request to server
        CoreSerializationType serializationType = BaseContextUtils.getJreVersion() < 7
        										? CoreSerializationType.GsonSerialize
        										: CoreSerializationType.ProtostuffSerialize;
        // The request must use the same JRE-based choice (Gson below 7, Protostuff otherwise) as
        // inflateResponseObject, or the two ends disagree on the wire format.
        dataOutputStream.write(getResponse(requestObject, serializationType));
        dataOutputStream.flush();
        dataOutputStream.close();
    }

    @Override
    public <ResponseType extends BaseResponse, RequestType extends BaseRequest> ResponseType executeRequest(Context applicationContext, String url, RequestType requestObject, Map<String, String> headers, Class<ResponseType> resultType) throws SerializationException, ServerStatusCodeException, IOException {
        //A strategy pattern for getting the connection for connection type (http/ https).
        HttpsURLConnection	connection = openConnection(applicationContext, url);
        // Connect and read timeouts are in milliseconds: 10 seconds to connect, 20 seconds for
        // each read wait.
        connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);

        // Headers have to be set before sendRequest opens the output stream, since request
        // properties can no longer be changed once the connection is connected.
        attachHeaders(connection, headers);

        sendRequest(connection, requestObject);

        //inflate response stream into the response object
        ResponseType response = inflateResponseObject(readResponseObjectFromStream(connection.getInputStream()), resultType);

        //A response code starting with "0" indicates success
        String responseCode = response.getCode();
        // Only a non-empty code starting with "0" counts as success. For example "0" and "012" are
        // accepted, while null, "" and "1" make the method throw with the server's code and
        // message.
        if (!StringUtils.isEmpty(responseCode) && responseCode.startsWith("0")) { //This means operation succeeded
            return response;
        } else {
            ServerStatusCodeException exception = new ServerStatusCodeException(responseCode, response.getMessage());
            throw exception;
        }
    }

    @Override
    public byte[] getResponse(final Object importManifest, final CoreSerializationType serializationMethod) throws SerializationException {
        //Serialize the object to a byte array using the given serialization type
        Class<? extends ICoreDataSerializer> serializerClass = serializationMethod.getSerializer();
        try {
            return serializerClass.newInstance().serialize(importManifest);
        } catch (InstantiationException e) {
            // Both reflective failures are wrapped with the serializer class name so the caller
            // sees one exception type.
            throw new MalformedSerializerException(e, serializerClass.getName());
        } catch (IllegalAccessException e) {
            throw new MalformedSerializerException(e, serializerClass.getName());
        }
    }

    /**
     * Subclasses supply the HTTPS connection. It must be unconnected so timeouts and headers can
     * still be applied.
     */
    protected abstract HttpsURLConnection openConnection(Context applicationContext, String url) throws IOException;
}
