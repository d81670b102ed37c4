package com.zennoza.android.sdk.scheduler.exceptions;

/**
 * Thrown when the schedulers cannot be found or registered.
 */
public class FocusSchedulerInitializationException extends Exception {
    private static final long serialVersionUID = -683979646873990468L;

    public FocusSchedulerInitializationException(Throwable cause) {
        super(cause);
    }
}
