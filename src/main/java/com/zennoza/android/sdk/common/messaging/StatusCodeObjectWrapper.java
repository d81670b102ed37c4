/*
 * Holds, in final fields, a StatusCode together with a result object of any type, so one return
 * value carries both the outcome and its payload.
 */
package com.zennoza.android.sdk.common.messaging;

public class StatusCodeObjectWrapper<T> {

    private final StatusCode statusCode;
    private final T wrappedObject;

    public StatusCodeObjectWrapper(StatusCode statusCode, T wrappedObject) {
        this.statusCode = statusCode;
        this.wrappedObject = wrappedObject;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public T getWrappedObject() {
        return wrappedObject;
    }
}
