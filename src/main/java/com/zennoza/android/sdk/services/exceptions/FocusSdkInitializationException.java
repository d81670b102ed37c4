package com.zennoza.android.sdk.services.exceptions;

/**
 * {@link Exception} thrown during initialization of Focus services
 *
 */
public class FocusSdkInitializationException extends Exception {

    private static final long serialVersionUID = 4904426977545545097L;

    /**
     * Construct a {@link FocusSdkInitializationException} with detailMessage
     * @param msg
     */
    public FocusSdkInitializationException(String msg) {
        // Message-only form, used when the failure has no underlying exception to chain.
        super(msg);
    }

    /**
     * Construct a {@link FocusSdkInitializationException} with msg and throwable (cause of this {@link Exception})
     * @param msg
     * @param throwable
     */
    public FocusSdkInitializationException(String msg, Throwable throwable){
        super(msg, throwable);
    }
    
    /**
     * Construct a {@link FocusSdkInitializationException} with throwable (cause of this {@link Exception})
     * @param throwable
     */
    public FocusSdkInitializationException(Throwable throwable){
        // The detail message is taken from the cause, as Exception does for this constructor.
        super(throwable);
    }
}
