/*
 * Creates fixed-size thread pools whose size is chosen once per factory, either from the Android
 * SDK level or from the caller.
 */
package com.zennoza.android.sdk.common.internal.concurrency;

import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceFactory {

    private final int numberOfThreads;

    public ExecutorServiceFactory() {
        // Three threads on API level 17 and above, a single thread on older versions.
        numberOfThreads = BaseContextUtils.getAndroidSdkVersion() >= 17 ? 3 : 1;
    }

    public ExecutorServiceFactory(int numberOfThreads) {
        this.numberOfThreads = numberOfThreads;
    }

    /**
     * Builds a new pool on every call, so repeated calls produce separate pools that each hold
     * their own threads.
     */
    public ExecutorService getExecutorService() {
        return Executors.newFixedThreadPool(numberOfThreads);
    }
}
