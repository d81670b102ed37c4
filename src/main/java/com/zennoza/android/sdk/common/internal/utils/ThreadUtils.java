package com.zennoza.android.sdk.common.internal.utils;

import java.util.concurrent.TimeUnit;

/**
 * ThreadUtils contains methods to call and get done with the current thread states.
 */
public class ThreadUtils {
    public static void sleep(int amount, TimeUnit unit) throws InterruptedException {
        sleep((long) amount, unit);
    }

    /**
     * The sleep method is used by the current thread to sleep for a specific time for an amount given and by the given unit
     */
    public static void sleep(long amount, TimeUnit unit) throws InterruptedException {
        // This waits on the wall clock, so a clock change moves the end time. The loop busy-waits
        // using yield instead of blocking.
        long endTime = System.currentTimeMillis() + unit.toMillis(amount);
        while (System.currentTimeMillis() < endTime) {

            /**
             * If the thread is interrupted an exception is thrown, otherwise the thread yields until the end time is reached.
             */
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            Thread.yield();
        }
    }


}
