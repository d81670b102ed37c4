package com.zennoza.android.sdk.scheduler.config;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

/**
 * The period of one scheduler (milliseconds) and the server time at which that period was set;
 * one row per scheduler class.
 */
@FocusDataObject(database = "private", tableName = "SchedulerSetting")
public class SchedulerSetting extends CoreStorageObject {

    @Ignore
    private static final long serialVersionUID = 6420163915790218354L;

    @PrimaryKey
    @Tag(200)
    private String schedulerClassName;
    @Tag(201)
    private long schedulerTimePeriod;
    @Tag(202)
    private long timeAtWhichScheduleTimePeriodWasSet;

    public String getSchedulerClassName() {
        return schedulerClassName;
    }

    public long getSchedulerTimePeriod() {
        return schedulerTimePeriod;
    }

    public long getTimeAtWhichScheduleTimePeriodWasSet() {
        return timeAtWhichScheduleTimePeriodWasSet;
    }

    public SchedulerSetting setSchedulerClassName(String schedulerClassName) {
        this.schedulerClassName = schedulerClassName;
        return this;
    }

    public SchedulerSetting setSchedulerTimePeriod(long schedulerTimePeriod) {
        this.schedulerTimePeriod = schedulerTimePeriod;
        return this;
    }

    public SchedulerSetting setTimeAtWhichScheduleTimePeriodWasSet(long timeAtWhichScheduleTimePeriodWasSet) {
        this.timeAtWhichScheduleTimePeriodWasSet = timeAtWhichScheduleTimePeriodWasSet;
        return this;
    }

    @Override
    public String toString() {
        return "SchedulerSetting{" +
                "schedulerClassName='" + schedulerClassName + '\'' +
                ", schedulerTimePeriod=" + schedulerTimePeriod +
                ", timeAtWhichScheduleTimePeriodWasSet=" + timeAtWhichScheduleTimePeriodWasSet +
                "}";
    }
}
