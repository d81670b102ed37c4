/*
 * Checked exception that wraps the cause of a failed server exchange; HttpSender uses it to wrap
 * an IOException from the transport.
 */
package com.zennoza.android.sdk.communications.exceptions;

/**
 * Thrown when exception on connection occurred
 */
public class ServerCommunicationException extends Exception {
    private static final long serialVersionUID = 4582491087031631968L;

    public ServerCommunicationException(Throwable inputThrowable) {
        super(inputThrowable);
    }
}
