package com.zennoza.android.sdk.common.internal.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for user data.
 */
public class DateTimeUtils {

    /**
     * @return the same day at midnight (local time)
     * @throws IllegalArgumentException for a null date or a date in the future
     */
    public static Date getDateByTruncatingTime(Date date) {
        if (date == null) {
            throw new IllegalArgumentException(StringUtils.EMPTY_BIRTHDAY);
        }
        if (date.after(new Date())) {
            throw new IllegalArgumentException(StringUtils.INVALID_BIRTHDAY_FUTURE);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
