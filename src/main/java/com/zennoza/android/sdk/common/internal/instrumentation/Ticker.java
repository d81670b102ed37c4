/*
 * Measures elapsed time per named test in a map shared through a lazily created instance. Each
 * name is ticked twice: once to store a start time and once to store the elapsed time. The stored
 * values can then be printed to the Android verbose log or formatted as text.
 */
package com.zennoza.android.sdk.common.internal.instrumentation;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Profiler class responsible to measure algorithms.
 */
public class Ticker {

    private static Ticker singletonInstance = null;

    private final ConcurrentMap<String, Long> testNameToTimeMap;

    public Ticker() {
        testNameToTimeMap = new ConcurrentHashMap<String, Long>();
    }

    public static Ticker getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new Ticker();
        }
        return singletonInstance;
    }

    public void clearAll() {
        testNameToTimeMap.clear();
    }

    /**
     * The map is cleared after printing, so the next tick of any name starts a new measurement.
     */
    public void logAllResults() {
        for (String key : testNameToTimeMap.keySet()) {
            Log.v("TickerTestLog", "Name: '" + key + "'" + ", Time: " + testNameToTimeMap.get(key) + " ms");
        }
        testNameToTimeMap.clear();
    }

    /**
     * With no entry for the name, the current epoch milliseconds are stored and returned.
     * Otherwise the stored value is subtracted from the current time, then stored and returned.
     * For example, ticking at 1000 and then at 1250 returns 250 on the second call. Call clearAll
     * before reusing a name.
     */
    public long tick(String testName) {
        Long value = testNameToTimeMap.get(testName);
        Long currentTotalTime = value == null ? System.currentTimeMillis() : (System.currentTimeMillis() - value);

        testNameToTimeMap.put(testName, currentTotalTime);
        return currentTotalTime;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : testNameToTimeMap.keySet()) {
            stringBuilder.append(String.format("Name: '%s', Time: %d\n", key, testNameToTimeMap.get(key)));
        }
        return stringBuilder.toString();
    }
}
