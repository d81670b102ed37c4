package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppsFlyer's analytics library (its static 2.x API): keeps the developer key, the
 * number of launches tracked and each event it is sent.
 */
public class AppsFlyerLib {
    private static final List<Map<String, Object>> events = new ArrayList<>();
    private static String appsFlyerKey;
    private static int launches;

    public static synchronized void setAppsFlyerKey(String key) {
        appsFlyerKey = key;
    }

    public static synchronized void sendTracking(Context context) {
        launches++;
    }

    public static synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = eventValues == null ? new HashMap<String, Object>() : new HashMap<>(eventValues);
        event.put("eventName", eventName);
        events.add(event);
    }
}
