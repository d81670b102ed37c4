package com.bribevio.abm.mobile.model;

/**
 * A failed request as the listeners see it: the HTTP status, or NETWORK_ERROR when no answer came,
 * and the message of the failure.
 */
public class RestError {

    public static final int NETWORK_ERROR = 1001;

    private final int code;
    private final String message;

    public RestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "RestError{code=" + code + ", message='" + message + "'}";
    }
}
