package com.zennoza.android.sdk.services.buffer;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.common.internal.serialize.CoreSerializationType;
import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import java.util.Map;

/**
 * A request that could not be sent, kept until it is replayed (connectivity sync, schedulers).
 * Stored with Java serialization, since it holds an abstract request and a class.
 */
@FocusDataObject(database = "private", tableName = "BaseRequestBuffer", serializationType = CoreSerializationType.JavaObjectSerialize)
public class BaseRequestBufferObject extends CoreStorageObject {

    @Ignore
    private static final long serialVersionUID = 1871964506633215207L;

    private String apiKey;
    private BaseRequest baseRequest;
    private boolean requestOnBackground;
    private Map<String, String> headers;
    private Class<? extends BaseResponse> responseClass;
    private boolean permanentlyPersisted;

    public BaseRequestBufferObject() {
    }

    public BaseRequestBufferObject(String apiKey, BaseRequest baseRequest, boolean isRequestOnBackground,
                                   Map<String, String> headers, Class<? extends BaseResponse> responseClass,
                                   boolean permanentlyPersisted) {
        this.apiKey = apiKey;
        this.baseRequest = baseRequest;
        this.requestOnBackground = isRequestOnBackground;
        this.headers = headers;
        this.responseClass = responseClass;
        this.permanentlyPersisted = permanentlyPersisted;
    }

    public String getApiKey() {
        return apiKey;
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean getPermanentlyPersisted() {
        return permanentlyPersisted;
    }

    public boolean getRequestOnBackground() {
        return requestOnBackground;
    }

    public Class<? extends BaseResponse> getResponseClass() {
        return responseClass;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setBaseRequest(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setPermanentlyPersisted(boolean permanentlyPersisted) {
        this.permanentlyPersisted = permanentlyPersisted;
    }

    public void setRequestOnBackground(boolean requestOnBackground) {
        this.requestOnBackground = requestOnBackground;
    }

    public void setResponseClass(Class<? extends BaseResponse> responseClass) {
        this.responseClass = responseClass;
    }
}
