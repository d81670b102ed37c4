package com.zennoza.android.sdk.scheduler;

import android.content.Context;

import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.scheduler.exceptions.FocusSchedulerExecutionException;

import java.io.Serializable;

/**
 * Base skeleton for all the schedulers running within the SDK's execution slot time, that is when the service
 * is awake
 */
public abstract class AbstractFocusScheduler implements Serializable {
    /**
     * Set only by start, so this stays null until the manager has started this instance.
     */
    private Context applicationContext;

    /**
     * Fully qualified name of the running class, used as the key when reporting a new time period.
     */
    private String schedulerClassName;

    /**
     * Set in start; setNextScheduleAlarm and updateSchedulerTimePeriod throw NullPointerException
     * if called before start.
     */
    private ISchedulerSettingDataProvider schedulerSettingDataProvider;

    /**
     * Provides the snapshot of the application context in which the scheduler is registered
     *
     * @return the application context passed to {@link #start}
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Gets invoked whenever the operation defined in the subclass throws an error during execution
     *
     * @param exceptionReason reason for the failure
     */
    public abstract void onFail(FocusSchedulerExecutionException exceptionReason);

    /**
     * Gets invoked by the {@link com.zennoza.android.sdk.scheduler.SchedulerManager} to perform all
     * operations at the set interval
     *
     * @throws CoreStorageReadException
     * @throws CoreStorageUnknownClassException
     */
    protected abstract void onWake() throws CoreStorageReadException, CoreStorageUnknownClassException;

    /**
     * Should be called whenever the next run time of the scheduler has to be reset
     */
    protected void setNextScheduleAlarm() {
        schedulerSettingDataProvider.setNextScheduleAlarm();
    }

    /**
     * Gets invoked by the {@link SchedulerManager} to start all the operations
     *
     * @param applicationContext application context of the SDK
     * @param currentClass The class of the scheduler which is being called to run.
     * @throws CoreStorageReadException         thrown when an exception is encountered while reading from the database
     * @throws CoreStorageUnknownClassException {@link RuntimeException} thrown when Class used to read from the database hasn't registered with the SDK
     */
    public void start(Context applicationContext, Class<? extends AbstractFocusScheduler> currentClass, ISchedulerSettingDataProvider schedulerSettingDataProvider) throws CoreStorageReadException, CoreStorageUnknownClassException {
        // The three fields must be assigned before onWake, because onWake may call
        // getApplicationContext, setNextScheduleAlarm or updateSchedulerTimePeriod.
        this.applicationContext = applicationContext;
        schedulerClassName = currentClass.getName();
        this.schedulerSettingDataProvider = schedulerSettingDataProvider;
        onWake();
    }

    /**
     * Should be called whenever the next schedule run time has to be re-calculated by the SDK
     * @param expectedTimePeriod the expected time period at which the scheduler should wake up
     */
    protected void updateSchedulerTimePeriod(long expectedTimePeriod) {
        // The class name recorded in start is the key the provider uses to find this scheduler's
        // stored setting.
        schedulerSettingDataProvider.checkSchedulerTimePeriod(schedulerClassName, expectedTimePeriod);
    }
}
