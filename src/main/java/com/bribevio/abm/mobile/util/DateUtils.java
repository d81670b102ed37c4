/*
 * Static date helpers on epoch milliseconds: whole-day and minute differences by truncating
 * division, 1-based month names, and localized relative-age, formatted-date and validity strings.
 * Those string helpers return null for timestamps that are non-positive or on the wrong side of
 * now.
 */
package com.bribevio.abm.mobile.util;

import android.content.Context;

import com.bribevio.abm.mobile.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Counts truncated whole days: 36 hours ago gives 1. Future or non-positive times give 0.
     */
    public static int daysSince(long milliSeconds){
        long currentMillis = System.currentTimeMillis();
        int daysSince = 0;

        if(milliSeconds <= currentMillis && milliSeconds > 0) {
            long diff = currentMillis - milliSeconds;
            daysSince = (int) (diff / (24 * 60 * 60 * 1000));
        }

        return daysSince;
    }

    /**
     * Truncates toward zero: 47 hours gives 1, and an end before the start gives a negative count.
     */
    public static int daysBetween(long startTime, long endTime) {
        long oneDay = 24 * 60 * 60 * 1000;
        return (int)((endTime - startTime) / oneDay);
    }

    public static int minutesBetween(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / 1000 / 60);
    }

    public static Long now() {
        return System.currentTimeMillis();
    }

    /**
     * 1 returns the first name in the default locale's getMonths(); values below 1 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String getMonthName(int month) {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        String[] strMonths = dateFormatSymbols.getMonths();
        String monthName = strMonths[month - 1];
        return monthName;
    }

    /**
     * Picks the first band the age fits and prepends counts straight onto the resource text. For
     * example, 30 min 40 s gives "30" plus minutes_ago, 3 h 10 min gives "3" plus hours_ago, and
     * 75 hours gives "3" plus days_ago.
     */
    public static String getRelativeTimeString(Context context, long milliSeconds){
        long currentMillis = System.currentTimeMillis();
        String info = null;

        // won't go any further if data is screwed up
        if(milliSeconds > currentMillis || milliSeconds <= 0) {
            return info;
        }

        long diff = currentMillis - milliSeconds;

        // recently
        if(diff < (60 * 1000)) {
            info = context.getString(R.string.few_mins_ago);
        }
        else if(diff < (2 * 60 * 1000)){
            info = context.getString(R.string.a_minute_ago);
        }
        else if(diff < 50 * 60 * 1000) {
            info = (diff/(60 * 1000)) + context.getString(R.string.minutes_ago);
        }
        else if(diff < 90 * 60 * 1000) {
            info = context.getString(R.string.an_hour_ago);
        }
        else if(diff < 24 * 60 * 60 * 1000) {
            info = (diff/(60 * 60 * 1000)) + context.getString(R.string.hours_ago);
        }
        else if(diff < 48 * 60 * 60 * 1000) {
            info = context.getString(R.string.yesterday);
        }
        else {
            info = (diff/(24 * 60 * 60 * 1000)) + context.getString(R.string.days_ago);
        }

        return info;
    }

    /**
     * Uses the device's default time zone and locale, so one instant prints differently across
     * zones.
     */
    public static String formatDate(Context context, long milliSeconds, String format){
        String localDateString = null;

        if(milliSeconds <= 0)
            return localDateString;

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Calendar localCal = Calendar.getInstance();
        localCal.setTimeInMillis(milliSeconds);
        localDateString = dateFormat.format(localCal.getTime());

        return localDateString;
    }

    /**
     * Adds 1 to the whole days left, so 30 hours ahead shows 2 and 10 minutes ahead shows 1. The
     * number is wrapped in <b> tags ahead of the offer_validity text.
     */
    public static String getValidityText(Context context, long milliSeconds) {
        long currentMillis = System.currentTimeMillis();
        String validityText = null;

        if(milliSeconds < currentMillis || milliSeconds <= 0)
            return validityText;

        long diff = (milliSeconds - currentMillis);
        String valueString = Long.toString((diff / (24 * 60 * 60 * 1000)) + 1);

        StringBuilder text = new StringBuilder();
        if(valueString != null) {
            text.append("<b>")
                    .append(valueString)
                    .append("</b>")
                    .append(" ")
                    .append(context.getString(R.string.offer_validity));
        }
        validityText = text.toString();

        return validityText;
    }
}
