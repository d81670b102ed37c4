package com.zennoza.android.sdk.common.internal.utils;

/**
 * This class contains methods like ceil etc.
 */
public class MathUtils {

    public static final long dayInMillis = 24 * 60 * 60 * 1000L;
    public static final long hourInMillis = 60 * 60 * 1000L;

    public static final int onDemandDailyBtReqTimeOutInHours = 8;
    /**
     * This is three times the on-demand timeout, 24 hours.
     */
    public static final int rememberBtReqTimeOutInHours = onDemandDailyBtReqTimeOutInHours * 3;

    /**
     * Ceil function which takes two values checks for cell for first value by divide it with second value and multiply it by the value again.
     */
    public static long ceil(long a, long b) {

        // b must be non-zero. For a=10, b=4 the quotient 2 is bumped to 3, giving 12. For negative
        // a, a/b truncates toward zero, so ceil(-10, 4) is -8.
        long division = a / b;

        /**
         * It checks whether there is remainder for a/b operation
         */
        if (a % b != 0) {

            /*
              Round up to the next multiple of b.
             */
            division++;
        }
        return division * b;
    }

    /**
     * Flooring function that flooring for first value on the basis of second value .
     */
    public static long floor(long a, long b) {
        // Integer division truncates toward zero, so floor(10, 4) is 8 but floor(-10, 4) is -8,
        // not -12.
        return a / b * b;
    }
}
