package com.zennoza.android.sdk.communications.exceptions;

/**
 * Thrown when the server answers with a code that does not start with "0", i.e. a failure.
 */
public class ServerStatusCodeException extends Exception {
    private static final long serialVersionUID = -3027361489075545184L;

    private final String code;

    public ServerStatusCodeException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
