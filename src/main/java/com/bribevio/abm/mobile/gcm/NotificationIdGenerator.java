/*
 * Hands out notification ids from one process-wide AtomicInteger, so concurrent callers never get
 * the same value; the first call returns 1, and the count restarts with the process.
 */
package com.bribevio.abm.mobile.gcm;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates thread-safe incremental notification ids.
 */
public class NotificationIdGenerator {
    private final static AtomicInteger counter = new AtomicInteger(0);

    public static int next() {
        // Past Integer.MAX_VALUE the counter wraps to negative values.
        return counter.incrementAndGet();
    }
}
