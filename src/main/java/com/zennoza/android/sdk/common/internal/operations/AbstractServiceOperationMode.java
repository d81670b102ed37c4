package com.zennoza.android.sdk.common.internal.operations;

/**
 * Abstract implementation of an operational mode under the service.
 */
public abstract class AbstractServiceOperationMode implements IServiceOperationMode {
    /**
     * Hook for any pre-operation needs.
     */
    protected void onBeforeOperate() {
    }

    /**
     * The operator to execute.
     */
    protected abstract void onOperate();

    /**
     * Hook for any additional needs in case of operation failure.
     */
    protected void onFail(Exception operationException) {
        // By default the failure is only printed and the operation then returns normally.
        operationException.printStackTrace();
    }

    @Override
    public void operate() {
        // Runs outside the try block, so an exception thrown here goes to the caller instead of to
        // onFail.
        onBeforeOperate();
        try {
            // Only Exception is caught; Errors still reach the caller.
            onOperate();
        } catch (Exception operationException) {
            onFail(operationException);
        }
    }
}
