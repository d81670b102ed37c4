package com.zennoza.android.sdk.scheduler.config;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

/**
 * The server time at which a scheduler's period began stepping up towards its target.
 */
@FocusDataObject(database = "private", tableName = "StepUpTimePeriodData")
public class StepUpTimePeriodData extends CoreStorageObject {

    @Ignore
    private static final long serialVersionUID = -4537094562710812329L;

    @PrimaryKey
    @Tag(200)
    private String schedulerClassName;
    @Tag(201)
    private long startedAt;

    public String getSchedulerClassName() {
        return schedulerClassName;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public StepUpTimePeriodData setSchedulerClassName(String schedulerClassName) {
        this.schedulerClassName = schedulerClassName;
        return this;
    }

    public StepUpTimePeriodData setStartedAt(long startedAt) {
        this.startedAt = startedAt;
        return this;
    }

    @Override
    public String toString() {
        return "StepUpTimePeriodData{" +
                "schedulerClassName='" + schedulerClassName + '\'' +
                ", startedAt=" + startedAt +
                "}";
    }
}
