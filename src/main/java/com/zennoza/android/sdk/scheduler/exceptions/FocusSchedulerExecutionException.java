package com.zennoza.android.sdk.scheduler.exceptions;

/**
 * Thrown when a scheduler fails while it runs; handed to the scheduler's onFail.
 */
public class FocusSchedulerExecutionException extends Exception {
    private static final long serialVersionUID = -3507619001975048406L;

    public FocusSchedulerExecutionException(Throwable cause) {
        super(cause);
    }
}
