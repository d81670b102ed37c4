/*
 * Decides when to ask for an app rating from three preferences: an "app_rating" flag, the time
 * saved as "last_visible_date" and a "visit_count" counter. recordVisit stamps the current time
 * and resets the count to 1.
 */
package com.bribevio.abm.mobile.util;

import android.content.Context;

import com.bribevio.abm.mobile.common.AppPrefs;

public class RatingPrompt {
    public static int daysBetween(long fromTime, long toTime) {
        return DateUtils.daysBetween(fromTime, toTime);
    }

    /**
     * Returns true only when the flag is false, at least 5 whole days have passed since
     * last_visible_date, and visit_count is at least 5; a true answer does not bump the count. Any
     * other unrated case adds one visit: 6 days with a count of 3 leaves the count at 4 and
     * returns false.
     */
    public static boolean shouldShowRatingPrompt(Context context) {
        // don't pester them already rated
        boolean surveyPref = AppPrefs.getBoolean2(context, "app_rating");

        if(surveyPref == false) {
            if (!hasBeenVisibleLongEnough(context)) {
                incrementVisitCount(context);
            } else {
                if (!hasEnoughVisits(context)) {
                    incrementVisitCount(context);
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    public static void incrementVisitCount(Context context) {
        // Get visit count.
        int visitCount = AppPrefs.getIntOrInitOne(context, "visit_count");
        // Increment visit count.
        visitCount++;
        AppPrefs.putInt2(context, "visit_count", visitCount);
    }

    public static void recordVisit(Context context) {
        saveLastVisibleDate(context);
        resetVisitCount(context);
    }

    public static void saveLastVisibleDate(Context context) {
        long now = DateUtils.now();
        AppPrefs.putLong2(context, "last_visible_date", now);
    }

    public static boolean hasEnoughVisits(Context context) {
        int MIN_VISITS = 5;
        int visitCount = AppPrefs.getIntOrInitOne(context, "visit_count");
        return visitCount >= MIN_VISITS;
    }

    public static boolean hasBeenVisibleLongEnough(Context context) {
        int daysUntilPrompt = 5;
        long lastVisibleDate = AppPrefs.getLongOrDefault(context, "last_visible_date");
        long currentDate = DateUtils.now();
        // Days are truncated, so 4 days 23 hours still counts as 4 and fails the check.
        return daysBetween(lastVisibleDate, currentDate) >= daysUntilPrompt;
    }

    private static void resetVisitCount(Context context) {
        AppPrefs.putInt2(context, "visit_count", 1);
    }
}
