/*
 * Turns the user and client configuration received from the server into the SDK's stored
 * configuration objects. It also keeps scheduler settings and a ProcessData record for this
 * package in step with the resulting service levels. updateDatabases is the entry point: it copies
 * the fields that pass its checks, converts both service-level enums through the convertToBase
 * overloads, then takes one of two branches. If the server reports everything on, it makes sure
 * the ProcessData record exists and can reschedule location prediction; otherwise it deletes that
 * record and aligns the prediction scheduler with device-info updates. updateServerTime separately
 * records the server clock and the device clock offset.
 */
package com.zennoza.android.sdk.services.impl;

import android.app.IntentService;
import android.content.Context;
import android.os.SystemClock;

import com.zennoza.android.sdk.androidbase.common.configuration.ClientConfiguration;
import com.zennoza.android.sdk.androidbase.common.configuration.UserConfiguration;
import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectDeleteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageWriteException;
import com.zennoza.android.sdk.data.utils.ServerDate;
import com.zennoza.android.sdk.data.utils.ServerTime;
import com.zennoza.android.sdk.scheduler.SchedulerManager;
import com.zennoza.android.sdk.scheduler.config.SchedulerSetting;
import com.zennoza.android.sdk.services.consensus.ProcessData;
import com.zennoza.android.sdk.services.schedulers.PredictLocationScheduler;
import com.zennoza.android.sdk.services.schedulers.UpdateDeviceInfoScheduler;

import java.util.Date;

public class FocusCommonsService {

    /**
     * Maps the androidbase client level onto the common enum. DISABLED keeps its name,
     * BACKGROUND_TRACKING_OFF becomes BACKGROUND_TRACKING_DISABLED, and every other constant
     * becomes ENABLED. A null argument throws NullPointerException at the switch.
     */
    private static ClientServiceLevel convertToBase(
            com.zennoza.android.sdk.androidbase.common.configuration.ClientServiceLevel clientServiceLevel) {
        ClientServiceLevel serviceLevel = null;
        switch (clientServiceLevel) {
            case DISABLED:
                serviceLevel = ClientServiceLevel.DISABLED;
                break;
            case BACKGROUND_TRACKING_OFF:
                serviceLevel = ClientServiceLevel.BACKGROUND_TRACKING_DISABLED;
                break;
            default:
                serviceLevel = ClientServiceLevel.ENABLED;
                break;
        }
        return serviceLevel;
    }

    /**
     * Maps the androidbase user level onto the common enum. The three account states
     * USER_DEVICE_DISABLED, USER_DISABLED and USER_UNVERIFIED all collapse to
     * LOCATION_SERVICES_OFF, the two OFF levels keep their names, and anything else becomes
     * ALL_SERVICES_ON. A null argument throws NullPointerException.
     */
    private static UserServiceLevel convertToBase(
            com.zennoza.android.sdk.androidbase.common.configuration.UserServiceLevel serviceLevel) {
        UserServiceLevel userServiceLevel = null;
        switch (serviceLevel) {
            case BACKGROUND_TRACKING_OFF:
                userServiceLevel = UserServiceLevel.BACKGROUND_TRACKING_OFF;
                break;
            case ALL_SERVICES_OFF:
                userServiceLevel = UserServiceLevel.ALL_SERVICES_OFF;
                break;
            case USER_DEVICE_DISABLED:
            case USER_DISABLED:
            case USER_UNVERIFIED:
                userServiceLevel = UserServiceLevel.LOCATION_SERVICES_OFF;
                break;
            default:
                userServiceLevel = UserServiceLevel.ALL_SERVICES_ON;
                break;
        }
        return userServiceLevel;
    }

    /**
     * Copies the update-device-info scheduler's period, and the time that period was set, onto the
     * predict-location scheduler setting and saves it. Afterwards the prediction setting carries
     * the same cadence as device-info updates. Read and save failures are caught and ignored.
     */
    private static void disableScan(){
        try {
            SchedulerSetting updateDeviceInfoSetting = DataHelper
                    .getInstance().get(SchedulerSetting.class,
                            UpdateDeviceInfoScheduler.class.getName());
            SchedulerSetting predictLocationSetting = DataHelper
                    .getInstance().get(SchedulerSetting.class,
                            PredictLocationScheduler.class.getName());
            // If either setting has never been stored, nothing is changed.
            if (predictLocationSetting != null && updateDeviceInfoSetting != null) {
                predictLocationSetting
                        .setSchedulerTimePeriod(
                                updateDeviceInfoSetting.getSchedulerTimePeriod())
                        .setTimeAtWhichScheduleTimePeriodWasSet(
                                updateDeviceInfoSetting.getTimeAtWhichScheduleTimePeriodWasSet()).save();
            }
        } catch (CoreStorageUnknownClassException | SerializationException
                | CoreStorageReadException | CoreStorageObjectSaveException e) {
        }
    }

    /**
     * Acts only when both server configurations are non-null and the stored configuration is not
     * fully on, that is, the client level is not ENABLED or the user level is not ALL_SERVICES_ON.
     * It picks a period, saves a fresh predict-location SchedulerSetting stamped with server time,
     * and schedules the next run through kinesisIntentService.
     */
    private static void enableAndResetSchedulers(
            Context context,
            Class<? extends IntentService> kinesisIntentService,
            UserConfiguration userConfigFromServer,
            ClientConfiguration clientConfigFromServer) {

        // These are the configurations stored before this update, because updateDatabases calls
        // replaceConfiguration only after this method returns. So if the previous state was
        // already fully on, nothing is rescheduled.
        final com.zennoza.android.sdk.services.configurations.UserConfiguration userConfiguration = com.zennoza.android.sdk.services.configurations.UserConfiguration
                .getConfiguration();
        final com.zennoza.android.sdk.services.configurations.ClientConfiguration clientConfiguration = com.zennoza.android.sdk.services.configurations.ClientConfiguration
                .getConfiguration();

        if (clientConfigFromServer != null && userConfigFromServer != null) {
            if (!ClientServiceLevel.ENABLED
                    .equals(clientConfiguration.getClientServiceLevel())
                    || !UserServiceLevel.ALL_SERVICES_ON
                            .equals(userConfiguration.getUserServiceLevel())) {

                // in case there are services that are "off" then we want to
                // enable them and reset our scheduler.

                // We first get the time in which we want to ultimately set our
                // scheduler.
                Long scheduleTime = null;

                // First we check if the user has a tracking duration
                // preference
                if (userConfigFromServer.getUserDefaultTrackingDuration() != null
                        && userConfigFromServer
                                .getUserDefaultTrackingDuration() > 0) {
                    // The user's duration wins when it is positive.
                    scheduleTime = userConfigFromServer
                            .getUserDefaultTrackingDuration();
                }
                // Else we check if the client has a tracking duration
                // preference.
                else if (clientConfigFromServer
                        .getClientDefaultTrackingDuration() != null
                        && clientConfigFromServer
                                .getClientDefaultTrackingDuration() > 0) {
                    // Reached only when the user duration is null or not positive. For example, a
                    // user duration of 0 and a client duration of 15 give a scheduleTime of 15.
                    scheduleTime = clientConfigFromServer
                            .getClientDefaultTrackingDuration();
                }
                // If none of them have a preference than we use our
                // system's default duration.
                else {
                    // Fallback when neither duration is positive, for example when both are null
                    // or both are -1.
                    scheduleTime = SchedulerManager
                            .getSystemDefaultTimePeriod(context,
                                    PredictLocationScheduler.class.getName());
                }

                try {
                    // A failed save is dropped, and scheduling still proceeds with the same
                    // scheduleTime.
                    new SchedulerSetting()
                            .setSchedulerClassName(
                                    PredictLocationScheduler.class.getName())
                            .setSchedulerTimePeriod(scheduleTime)
                            .setTimeAtWhichScheduleTimePeriodWasSet(
                                    ServerDate.getInstance(
                                            context).getTime()).save();
                } catch (CoreStorageObjectSaveException e) {
                } // if this happens, it's pretty serious, but we'll
                 // swallow this exception.

                // Now that we have the time in which we want to set our
                // scheduler, we will now set our scheduler.
                SchedulerManager.setNextSchedule(context, SchedulerManager.getNextSchedulingInfo(scheduleTime), kinesisIntentService);
            }
        }
    }

    /**
     * userConfig and clientConfig must be non-null, since both are read at once. The stored
     * objects are built fresh, so any field that is not copied keeps whatever the new object's
     * constructor gives it. When executeSchedulers is true, enableAndResetSchedulers runs before
     * the replacement, so it still sees the old configuration.
     */
    public static void updateDatabases(Context context,
            boolean executeSchedulers, UserConfiguration userConfig,
            ClientConfiguration clientConfig,
            Class<? extends IntentService> kinesisIntentService) {

        com.zennoza.android.sdk.services.configurations.UserConfiguration userConfiguration = new com.zennoza.android.sdk.services.configurations.UserConfiguration();
        com.zennoza.android.sdk.services.configurations.ClientConfiguration clientConfiguration = new com.zennoza.android.sdk.services.configurations.ClientConfiguration();

        userConfiguration.setUdcmCode(userConfig.getUdcmCode());

        // Only positive durations are copied; null, 0 or negative values are skipped.
        if (userConfig.getUserDefaultTrackingDuration() != null
                && userConfig.getUserDefaultTrackingDuration() > 0) {
            userConfiguration.setUserDefaultTrackingDuration(userConfig
                    .getUserDefaultTrackingDuration());
        }

        userConfiguration
                .setUserServiceLevel(convertToBase(userConfig
                        .getUserServiceLevel()));

        // Same positivity rule as the user duration.
        if (clientConfig.getClientDefaultTrackingDuration() != null && clientConfig.getClientDefaultTrackingDuration() > 0) {
            clientConfiguration.setClientDefaultTrackingDuration(clientConfig
                    .getClientDefaultTrackingDuration());
        }

        clientConfiguration.setClientServiceLevel(convertToBase(clientConfig
                .getClientServiceLevel()));

        // The optional client fields below are copied only when they are present.
        if (clientConfig.getBluetoothRequestMessage() != null) {
            clientConfiguration
                    .setBluetoothRequestMessage(clientConfig
                            .getBluetoothRequestMessage());
        }

        if (clientConfig.getDailyOnDemandBtRequestTimeOutInHours() != null) {
            clientConfiguration
                    .setDailyOnDemandBtRequestTimeOutInHours(clientConfig
                            .getDailyOnDemandBtRequestTimeOutInHours());
        }

        if (clientConfig.getRememberMeBtRequestTimeOutInHours() != null) {
            clientConfiguration
                    .setRememberMeBtRequestTimeOutInHours(clientConfig
                            .getRememberMeBtRequestTimeOutInHours());
        }

        if(clientConfig.getRequestGpsData() != null) {
            clientConfiguration.setRequestGpsData(clientConfig.getRequestGpsData());
        }

        // Unlike the tracking durations, a cache duration of 0 is accepted. For example, 0 is
        // copied, while -1 is ignored.
        if(clientConfig.getLocationDataCacheDurationInMins() != null && clientConfig.getLocationDataCacheDurationInMins() >= 0) {
            clientConfiguration.setLocationDataCacheDuration(clientConfig.getLocationDataCacheDurationInMins());
        }

        // The branch tests the raw server enums, not the converted ones, and needs both to be
        // fully on. For example, a client level of BACKGROUND_TRACKING_OFF sends control to the
        // else branch.
        if (com.zennoza.android.sdk.androidbase.common.configuration.ClientServiceLevel.ENABLED.equals(clientConfig
                .getClientServiceLevel())
                && com.zennoza.android.sdk.androidbase.common.configuration.UserServiceLevel.ALL_SERVICES_ON.equals(userConfig
                        .getUserServiceLevel())) {
            // let's ensure a process data entry exists for the current package
            try {
                // Looks up the record keyed by package name in ProcessData's table. A new record
                // dated with server time is saved only when none exists, so an existing record
                // keeps its date.
                if (DataHelper.getInstance().get(new ProcessData().getTableName(),
                            context.getPackageName()) == null) {
                    new ProcessData(context.getPackageName(), new Date(ServerDate.getInstance(context).getTime())).save();
                }
            } catch (CoreStorageReadException | CoreStorageUnknownClassException | SerializationException | CoreStorageObjectSaveException e) {}

            //only enable and reset schedulers when we want to reset schedulers as well
            if (executeSchedulers) {
            // When executeSchedulers is false, scheduling is left untouched, but the ProcessData
            // record is still ensured above.
            enableAndResetSchedulers(context, kinesisIntentService, userConfig,
                    clientConfig);
            }
        } else {
            //removing process data required to run consensus process
            try {
                // Deletes this package's record when services are not fully on, and does nothing
                // if the record is absent.
                ProcessData processData = (ProcessData) DataHelper.getInstance().get(new ProcessData().getTableName(), context.getPackageName());
                if(processData != null) {
                    processData.delete();
                }
            } catch (SerializationException | CoreStorageUnknownClassException | CoreStorageReadException | CoreStorageObjectDeleteException e) {}

            // this gives the location prediction scheduler the time period
            // currently set for the device info scheduler.

            disableScan();
        }

        // The replacement comes last, after every scheduling decision has read the old stored
        // state.
        com.zennoza.android.sdk.services.configurations.UserConfiguration.replaceConfiguration(userConfiguration);
        com.zennoza.android.sdk.services.configurations.ClientConfiguration.replaceConfiguration(clientConfiguration);
    }

    /**
     * A null time does nothing at all.
     */
    public static void updateServerTime(Date time, Context context) {
        if (time != null) {
            // Works on a copy, so later changes to the caller's Date do not reach the stored
            // record.
            Date serverTime = new Date(time.getTime());

            ServerTime serverTimeRecord = new ServerTime();

            serverTimeRecord.setServerTime(serverTime);
            // The monotonic elapsed time is stored alongside the server time in the same record.
            serverTimeRecord.setElapsedTime(SystemClock.elapsedRealtime());
            // Server minus device wall clock. For example, a server time of 1000 ms and a device
            // time of 400 ms give a delta of 600, meaning the device is 600 ms behind.
            serverTimeRecord.setDeviceTimeDelta(serverTime.getTime() - System.currentTimeMillis());

            try {
                // Storage is initialized here if needed, so this call works before DataHelper has
                // been set up elsewhere.
                if (!DataHelper.isInitialized()) {
                    DataHelper.initialize(context);
                }
                // If saving fails, the exception skips the ServerDate update on the next line, and
                // the failure is swallowed.
                DataHelper.getInstance().removeAndSave(ServerTime.class, serverTimeRecord);
                ServerDate.getInstance(context).initServerDate(serverTimeRecord.getServerTime());
            } catch (CoreStorageUnknownClassException | SerializationException | CoreStorageKeyReadException | CoreStorageWriteException | CoreStorageInitializationException e) {
                // swallow
            }
        }
    }
}
