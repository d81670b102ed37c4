package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AdWords conversion tracking, an ad service: keeps each conversion it is sent
 * (id, label, value, repeatable).
 */
public class AdWordsConversionReporter {
    private static final List<String> conversions = new ArrayList<>();

    public static synchronized void reportWithConversionId(Context context, String conversionId, String label,
            String value, boolean isRepeatable) {
        conversions.add(conversionId + "/" + label + "/" + value + "/" + isRepeatable);
    }
}
