/*
 * Buffers timestamped text lines in one lazily created shared instance and later writes them to
 * the Android verbose log or joins them into one string. Each entry records the calling thread's
 * name and the epoch milliseconds at the moment log was called, so the timing reflects the call
 * rather than the output.
 */
package com.zennoza.android.sdk.common.internal.instrumentation;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logger that collects messages in memory, for use in time-sensitive parts of the code (therefore the name).
 */
public class FastLogger {

    private static final String TAG = "FastLogger";
    private final List<String> messageList;

    private static FastLogger singletonInstance = null;

    private FastLogger() {
        messageList = new ArrayList<String>();
    }

    public static FastLogger getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new FastLogger();
        }
        return singletonInstance;
    }

    public void clearAll() {
        messageList.clear();
    }

    public void log(String message) {
        messageList.add(Thread.currentThread().getName() + " : " + System.currentTimeMillis() + " : " + message);
    }

    /**
     * Prints in insertion order and then empties the buffer, so a second call prints nothing
     * unless new messages were logged.
     */
    public void logAllLogs() {
        for (String record : messageList) {
            Log.v(TAG, record);
        }
        messageList.clear();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String record : messageList) {
            // Every record, including the last one, is followed by " | ".
            stringBuilder.append(String.format("%s | ", record));
        }

        return stringBuilder.toString();
    }

}
