/*
 * Schedules a wake-up alarm that broadcasts to AppUsePromptAlarmReceiver some days from now, with
 * the gap taken from the stored alarm repeat count. getNextPromptDate turns that count into a
 * date, or into null when the count has no mapping. schedulePrompt then sets the alarm only for a
 * non-null date.
 */
package com.bribevio.abm.mobile.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.receiver.AppUsePromptAlarmReceiver;

import java.util.Calendar;

public class AppUsePromptScheduler {

    private static final String TAG = AppUsePromptScheduler.class.getSimpleName();

    public static Calendar getNextPromptDate(Context context){
        Calendar calendar = null;
        // A value of -1 from getRepeatDays means no further prompt. The date keeps the current
        // time of day, so 10:15 today plus 2 days is 10:15 two days later.
        int daysRepeat = getRepeatDays(context);
        if(daysRepeat != -1){
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, daysRepeat);
        }
        return calendar;
    }

    public static void schedulePrompt(Context context) {
        Calendar calendarTemp = getNextPromptDate(context);
        if(calendarTemp != null){
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, AppUsePromptAlarmReceiver.class);
            // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier prompt alarm instead of
            // adding a second one.
            PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_CANCEL_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, calendarTemp.getTimeInMillis(), pi);

            Logger.debug(TAG, "next alarm time" + calendarTemp);
        }
    }

    private static int getRepeatDays(Context context) {
        int days = -1;

        int alarmRepeatCount = AppPrefs.getAlarmRepeatCount(context);
        Logger.debug(TAG, "alarm repeat count" + alarmRepeatCount);

        // Counts 0, 1 and 2 give 1 day and 3 gives 2 days. Any other count, including negatives,
        // keeps -1, so no alarm is set.
        switch (alarmRepeatCount) {
            case 0:
                days = 1;
                break;
            case 1:
                days = 1;
                break;
            case 2:
                days = 1;
                break;
            case 3:
                days = 2;
                break;
        }

        return days;
    }
}
