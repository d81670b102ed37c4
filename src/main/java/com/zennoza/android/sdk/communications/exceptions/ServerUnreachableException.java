/*
 * Checked exception for an unavailable server. The no-argument form carries the fixed message
 * "Server Unreachable", which HttpSender throws when no network is available.
 */
package com.zennoza.android.sdk.communications.exceptions;

/**
 * Thrown when connection with the server is absent
 */
public class ServerUnreachableException extends Exception {
    private static final long serialVersionUID = -6741865074598563767L;

    public ServerUnreachableException() {
        super("Server Unreachable");
    }

    public ServerUnreachableException(Throwable inputThrowable) {
        super(inputThrowable);
    }

}
