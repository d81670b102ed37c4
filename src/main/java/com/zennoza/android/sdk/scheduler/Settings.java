package com.zennoza.android.sdk.scheduler;

/**
 * This class holds the current scheduler class package names, time unit duration
 * and any additional scheduler configurations
 */
public class Settings {
    /**
     * Base scheduling unit; the manager rounds its times to 60000 milliseconds directly.
     */
    public static final long TIME_UNIT_IN_MINUTES = 1;

    /**
     * The name of the packages to all the scheduler classes
     */
    public static final String[] packageNamesToScan = {
                "com.zennoza.android.sdk.services.schedulers"};
}
