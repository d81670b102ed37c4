/*
 * Keeps one stored SchedulerSetting row per scheduler class (its period and the time that period
 * was set), elects the schedulers whose next run is nearest, and arms a repeating AlarmManager
 * alarm that starts the central IntentService with those class names. initSchedulers scans the
 * scheduler packages and inserts the first rows, bootSchedulers rebuilds the alarm from stored
 * rows, and runScheduleCycle runs the named schedulers on a worker thread when the alarm fires.
 * Running schedulers call back into checkSchedulerTimePeriod and setNextScheduleAlarm, which share
 * the singleton's victor list, minimum sleep time and latches with the cycle. The static helpers
 * compute stepped-up periods for settings whose class name contains PredictLocationScheduler and
 * arm alarms from a prepared Bundle.
 */
package com.zennoza.android.sdk.scheduler;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.zennoza.android.sdk.common.internal.operations.AbstractServiceOperationModeFactory;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.internal.utils.BaseContextUtils;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.common.internal.utils.FocusClassLoader;
import com.zennoza.android.sdk.common.internal.utils.MathUtils;
import com.zennoza.android.sdk.common.internal.utils.StateUtils;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectDeleteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.utils.ServerDate;
import com.zennoza.android.sdk.scheduler.annotations.FocusScheduler;
import com.zennoza.android.sdk.scheduler.annotations.FocusSchedulerAnnotationLoader;
import com.zennoza.android.sdk.scheduler.config.SchedulerSetting;
import com.zennoza.android.sdk.scheduler.config.StepUpTimePeriodData;
import com.zennoza.android.sdk.scheduler.exceptions.FocusSchedulerExecutionException;
import com.zennoza.android.sdk.scheduler.exceptions.FocusSchedulerInitializationException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Class which loads all the available {@link AbstractFocusScheduler} in the SDK at initialization. Then everytime
 * the service is woken up, it calls execute of every Scheduler mentioned above by using {@link SchedulerExecutorThread}
 * and upon completion calls the next scheduled run of each scheduler
 */
public class SchedulerManager implements ISchedulerSettingDataProvider {
    /**
     * Multiplier applied to the current period on each step-up when the configured gradient is
     * zero or negative, so a period of 60000 ms becomes 120000 ms.
     */
    private static final float DEFAULT_STEP_UP_GRADIENT = 2f;

    /**
     * Constants
     */
    private static final String TAG = SchedulerManager.class.getSimpleName();

    private static final long DEFAULT_SYSTEM_SCAN_INTERVAL = 15 * 60 * 1000; // 15 minutes

    /**
     * One-minute floor, in milliseconds, for both the period returned by nextScheduleWakeUp and
     * the alarm interval set in registerWakeUpIntent.
     */
    private static final long MIN_STEPDOWN_TIME = 60000;

    /**
     * Action name for the intents, which call the central service to access the schedulers {@link AbstractFocusScheduler}
     */
    private static final String ALARM_INTENT_ACTION_NAME = "com.zennoza.android.sdk.RUN_SERVICE";

    /*
     * Singleton pattern
     */
    private static class SingletonHolder {
        /**
         * Built on the first getInstance call, because the holder class is only initialized when
         * it is first referenced.
         */
        static final SchedulerManager instance = new SchedulerManager();
    }

    /**
     * Counted down once for each stored setting that matches a cached scheduler class;
     * checkSchedulerTimePeriod waits on it so that the old periods and current settings are loaded
     * before it compares against them.
     */
    private CountDownLatch schedulerSettingsLoadCompleteLatch;

    /**
     * Counted down by the executor thread after each cached scheduler has run; runScheduleCycle
     * waits on it so the cycle does not return before the schedulers finish or the timeout ends.
     */
    private CountDownLatch schedulersCompletedExecutionLatch;

    /**
     * Set by tick on every entry point and read by every method that reaches ServerDate, the alarm
     * service or the database.
     */
    private Context applicationContext;

    /**
     * IntentService started by the alarm; it is also the component enabled after the alarm is
     * armed.
     */
    private Class<? extends IntentService> centralService;

    /**
     * List of the schedule name which will wake up at the original victorMinimumSleepTime
     */
    private final List<String> currentVictorClassNameList = new ArrayList<String>();

    /**
     * Map between the scheduler class name and the actual class
     */
    private final Map<String, Class<? extends AbstractFocusScheduler>> schedulerClassNameToClassMap =
            new HashMap<String, Class<? extends AbstractFocusScheduler>>();

    /**
     * The time remaining for current shortest wake up time
     */
    private long currentVictorsMinimumSleepTime = Long.MAX_VALUE;

    /**
     * The current time when the app wakes up
     */
    private long currentTime;

    /**
     * The list of current {@link SchedulerSetting} in the database, with their original run schedule times
     */
    private List<SchedulerSetting> currentSchedulerSettings;

    /**
     * key is the name of the scheduler which can be queried in the DB to fetch the user defined scheduler settings
     * value is the new time period
     */
    private ConcurrentMap<String, Long> schedulerNameToNewTimePeriodMap;

    /**
     * key is the name of the scheduler which can be queried in the DB to fetch the user defined scheduler settings
     * value is the old time period
     */
    private ConcurrentMap<String, Long> schedulerNameToOldTimePeriodMap;

    /**
     * Time at which the app was last woken up
     * Some scheduling operations are made time aware and this variable is used for that
     */
    private long wakeTime;

    /**
     * Private so the only instance is the one in SingletonHolder.
     */
    private SchedulerManager() {
    }

    /**
     * Resets all per-cycle state from the class names carried by the alarm intent;
     * runScheduleCycle must call it before loadAllConfigurations, because that method counts down
     * the latches and fills the lists created here.
     */
    private void cacheSchedulerClassNames(String[] schedulersList) {
        schedulerClassNameToClassMap.clear();
        for (String schedulerClassName : schedulersList) {
            try {
                // Names that cannot be loaded are skipped, so the map can hold fewer entries than
                // the list has names.
                Class<? extends AbstractFocusScheduler> schedulerClass =
                        (Class<? extends AbstractFocusScheduler>) Class.forName(schedulerClassName);
                schedulerClassNameToClassMap.put(schedulerClass.getName(), schedulerClass);
            } catch (ClassNotFoundException e) {
                // do nothing
            } catch (ClassCastException e) {
                // do nothing
            }
        }

        // Both latches are sized by the number of requested names, not by the number that loaded;
        // every await on them has a timeout.
        schedulerSettingsLoadCompleteLatch = new CountDownLatch(schedulersList.length);
        schedulersCompletedExecutionLatch = new CountDownLatch(schedulersList.length);
        currentSchedulerSettings = new ArrayList<SchedulerSetting>(schedulersList.length);
        // The maps are cleared rather than replaced once they exist, so the same instances are
        // reused for the whole life of the singleton.
        if (null != schedulerNameToNewTimePeriodMap) {
            schedulerNameToNewTimePeriodMap.clear();
        } else {
            schedulerNameToNewTimePeriodMap = new ConcurrentHashMap<String, Long>(schedulersList.length);
        }
        if (null != schedulerNameToOldTimePeriodMap) {
            schedulerNameToOldTimePeriodMap.clear();
        } else {
            schedulerNameToOldTimePeriodMap = new ConcurrentHashMap<String, Long>(schedulersList.length);
        }
        // Clearing the election here means loadAllConfigurations elects the victors for this cycle
        // from scratch.
        currentVictorClassNameList.clear();
        currentVictorsMinimumSleepTime = Long.MAX_VALUE;
    }

    /**
     * Rounds the server time down to a whole minute, so stored "time set" values fall on minute
     * boundaries.
     */
    private long getCurrentSnappedTime() {
        return MathUtils.floor(ServerDate.getInstance(applicationContext).getTime(), 60000L);
    }

    public static SchedulerManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns, for each stored setting (at most 100 rows), the time left until its next run,
     * rounded up to a whole minute; read errors leave the map empty.
     */
    public static Map<String, Long> getNextSchedulers() {
        Map<String, Long> nextSchedulers = new HashMap<String, Long>();
        List<SchedulerSetting> schedulerSettingList = null;
        try {
            schedulerSettingList = DataHelper.getInstance().getAll(SchedulerSetting.class, 0, 100);
        } catch (CoreStorageUnknownClassException e) {
        } catch (CoreStorageReadException e) {
        }

        if (!CollectionUtils.isEmpty(schedulerSettingList)) {
            for (SchedulerSetting schedulerSetting : schedulerSettingList) {
                // The time elapsed since the period was set, taken modulo the period, gives how
                // far into the current period we are; the period must be nonzero, because % by
                // zero throws ArithmeticException.
                long elapsedTime = (ServerDate.getInstance(null).getTime() -
                        schedulerSetting.getTimeAtWhichScheduleTimePeriodWasSet())
                        % schedulerSetting.getSchedulerTimePeriod();
                // Example: now 1,030,000, set at 100,000, period 300,000 gives 930,000 % 300,000 =
                // 30,000 elapsed, 270,000 left, which rounds up to 300,000.
                long timeLeftForNextRun = schedulerSetting.getSchedulerTimePeriod() - elapsedTime;
                timeLeftForNextRun = MathUtils.ceil(timeLeftForNextRun, 60000L);
                nextSchedulers.put(schedulerSetting.getSchedulerClassName(), timeLeftForNextRun);
            }
        }
        return nextSchedulers;
    }

    /**
     * Builds the Bundle that setNextSchedule consumes, holding the given interval and the
     * schedulers due soonest; it returns null when nothing is stored or the interval is zero.
     */
    public static Bundle getNextSchedulingInfo(long nextTrackTime) {

        Bundle schedulingInfo = new Bundle();

        Map<String, Long> nextSchedulers = getNextSchedulers();

        List<String> currentVictorNextSchedulers = new ArrayList<String>();

        long minimumSleepTime = Long.MAX_VALUE;
        // Keeps every scheduler tied at the minimum; for example {A:300000, B:120000, C:120000}
        // leaves [B, C] with a minimum of 120000.
        for (String key : nextSchedulers.keySet()) {
            long timeLeft = nextSchedulers.get(key);
            if (minimumSleepTime >= timeLeft) {
                if (minimumSleepTime > timeLeft) {
                    currentVictorNextSchedulers.clear();
                    minimumSleepTime = timeLeft;
                }
                currentVictorNextSchedulers.add(key);
            }
        }

        // The elected minimum only picks the names; the alarm interval stored in the Bundle is
        // nextTrackTime.
        if (CollectionUtils.isEmpty(currentVictorNextSchedulers) || nextTrackTime == 0) {
            schedulingInfo = null;
        } else {
            schedulingInfo.putLong("nextTrackTime", nextTrackTime);
            schedulingInfo.putStringArray("schedulersList", currentVictorNextSchedulers.toArray(new String
                    [currentVictorNextSchedulers.size()]));
        }

        return schedulingInfo;
    }

    /**
     * Steps the stored period up by the gradient toward the smaller of timePeriodUsed and
     * timePeriodFromConfig, using the first StepUpTimePeriodData row as the start of the ramp.
     * When no row exists, it creates one and returns the stored period unchanged.
     */
    private static long getNextTimePeriodByNormalStepUpLogic(Context applicationContext, long timePeriodUsed, long timePeriodFromConfig, SchedulerSetting schedulerSetting, float gradient) {
        List<StepUpTimePeriodData> stepUpTimePeriodDataList = null;
        try {
            stepUpTimePeriodDataList = DataHelper.getInstance().getAll(StepUpTimePeriodData.class, 0, 1);
        } catch (CoreStorageUnknownClassException e) {
        } catch (CoreStorageReadException e) {
        }
        // The starting point for every branch is the period currently stored for the scheduler.
        long nextTimePeriod = schedulerSetting.getSchedulerTimePeriod();

        if (stepUpTimePeriodDataList != null && stepUpTimePeriodDataList.size() > 0) {
            StepUpTimePeriodData stepUpTimePeriodData = stepUpTimePeriodDataList.get(0);
            long expectedNextTimePeriod;
            // The target is the smaller of the two periods: with a used period of 600000 and a
            // config period of 900000, the target is 600000.
            if (timePeriodFromConfig >= timePeriodUsed) {
                expectedNextTimePeriod = timePeriodUsed;
            } else {
                expectedNextTimePeriod = timePeriodFromConfig;
            }

            if (gradient <= 0) {
                gradient = DEFAULT_STEP_UP_GRADIENT;
            }

            // Once the ramp has run for at least timePeriodUsed, its row is deleted and the full
            // used period is returned, ending the step-up.
            if ((ServerDate.getInstance(applicationContext).getTime() - stepUpTimePeriodData.getStartedAt()) >= timePeriodUsed) {
                try {
                    stepUpTimePeriodData.delete();
                } catch (CoreStorageObjectDeleteException e) {
                }
                nextTimePeriod = timePeriodUsed;
            } else {
                // When the stored period is already above the target, it is multiplied only while
                // the ramp is younger than the target, and otherwise it falls straight to the
                // target.
                if (nextTimePeriod > expectedNextTimePeriod) {
                    if ((ServerDate.getInstance(applicationContext).getTime() - stepUpTimePeriodData.getStartedAt())
                            < expectedNextTimePeriod) {
                        if ((nextTimePeriod * gradient) > expectedNextTimePeriod) {
                            nextTimePeriod = expectedNextTimePeriod;
                        } else {
                            nextTimePeriod = (long) (nextTimePeriod * gradient);
                        }
                    } else {
                        nextTimePeriod = expectedNextTimePeriod;
                    }
                } else {
                    // Example with gradient 2 and target 600000: 60000 becomes 120000, then
                    // 240000, then 480000, and 960000 is capped to 600000.
                    if ((nextTimePeriod * gradient) > expectedNextTimePeriod) {
                        nextTimePeriod = expectedNextTimePeriod;
                    } else {
                        nextTimePeriod = (long) (nextTimePeriod * gradient);
                    }
                }
            }

        } else {
            // The first call only records the ramp start; stepping begins on the next call.
            try {
                new StepUpTimePeriodData()
                        .setSchedulerClassName(schedulerSetting.getSchedulerClassName())
                        .setStartedAt(ServerDate.getInstance(applicationContext).getTime())
                        .save();
            } catch (CoreStorageObjectSaveException e) {
            }
        }
        return nextTimePeriod;
    }

    /**
     * Like the normal step-up, but the target is always timePeriodFromConfig, and the ramp ends
     * when it has run for that long.
     */
    private static long getNextTimePeriodBySyncStepUpLogic(Context applicationContext, long timePeriodFromConfig, SchedulerSetting schedulerSetting, float gradient) {
        List<StepUpTimePeriodData> stepUpTimePeriodDataList = null;
        try {
            stepUpTimePeriodDataList = DataHelper.getInstance().getAll(StepUpTimePeriodData.class, 0, 1);
        } catch (CoreStorageUnknownClassException e) {
        } catch (CoreStorageReadException e) {
        }
        long nextTimePeriod = schedulerSetting.getSchedulerTimePeriod();

        if (stepUpTimePeriodDataList != null && stepUpTimePeriodDataList.size() > 0) {
            StepUpTimePeriodData stepUpTimePeriodData = stepUpTimePeriodDataList.get(0);
            long expectedNextTimePeriod;
            // Example with gradient 2 and config 900000: a stored 300000 becomes 600000, and then
            // 1,200,000 is capped to 900000.
            expectedNextTimePeriod = timePeriodFromConfig;

            if ((ServerDate.getInstance(applicationContext).getTime() - stepUpTimePeriodData.getStartedAt()) >= timePeriodFromConfig) {
                try {
                    stepUpTimePeriodData.delete();
                } catch (CoreStorageObjectDeleteException e) {
                }
                nextTimePeriod = timePeriodFromConfig;
            } else {
                // The gradient default is applied only when a step is actually taken.
                if (gradient <= 0) {
                    gradient = DEFAULT_STEP_UP_GRADIENT;
                }
                if ((nextTimePeriod * gradient) > expectedNextTimePeriod) {
                    nextTimePeriod = expectedNextTimePeriod;
                } else {
                    nextTimePeriod = (long) (nextTimePeriod * gradient);
                }
            }

        } else {
            // With no ramp row yet, one is started now and the stored period is returned
            // unchanged.
            try {
                new StepUpTimePeriodData()
                        .setSchedulerClassName(schedulerSetting.getSchedulerClassName())
                        .setStartedAt(ServerDate.getInstance(applicationContext).getTime())
                        .save();
            } catch (CoreStorageObjectSaveException e) {
            }
        }
        return nextTimePeriod;
    }

    /**
     * Reads the initial duration from the FocusScheduler annotation of the named class; it returns
     * 0 when the class cannot be loaded or has no annotation.
     */
    public static long getSystemDefaultTimePeriod(Context context, String schedulerClassName) {
        try {
            Class<Object> schedulerClass = (Class<Object>) Class.forName(schedulerClassName);
            FocusScheduler schedulerAnnotation = schedulerClass.getAnnotation(FocusScheduler.class);

            if (null != schedulerAnnotation) {
                return FocusSchedulerAnnotationLoader.getInitialScheduleDuration(schedulerAnnotation);
            }
        } catch (ClassNotFoundException e) {
        }
        return 0;
    }

    /**
     * Falls back in order: the config period if it is positive, then the OS period if that is
     * positive, then the annotation default, which may itself be 0.
     */
    public static long getTimePeriodByConfig(Context applicationContext, String schedulerClassName, long timePeriodFromConfig, long androidOSTimePeriod) {
        if (timePeriodFromConfig <= 0) {
            if (androidOSTimePeriod > 0) {
                timePeriodFromConfig = androidOSTimePeriod;
            } else {
                // need to use default time period then
                timePeriodFromConfig = getSystemDefaultTimePeriod(applicationContext, schedulerClassName);
            }
        }
        return timePeriodFromConfig;
    }

    /**
     * Loads the stored scheduler settings and elects the schedulers with the shortest remaining sleep time
     *
     * @param doInsert when false, the settings of the cached schedulers are also tracked for this cycle
     */
    private void loadAllConfigurations(Context applicationContext, boolean doInsert) {
        // The database is initialized on demand, so this works on a cold boot; read or
        // initialization failures leave the list null and nothing is elected.
        List<SchedulerSetting> schedulerSettings = null;
        try {
            if (!DataHelper.isInitialized()) {
                // initialize the DB
                DataHelper.initialize(applicationContext);
            }

            schedulerSettings = DataHelper.getInstance().getAll(SchedulerSetting.class, 0, 100);
        } catch (CoreStorageUnknownClassException e) {
        } catch (CoreStorageReadException e) {
        } catch (CoreStorageInitializationException e) {
        }

        if (null != schedulerSettings) {
            for (SchedulerSetting s : schedulerSettings) {
                long timePeriod = s.getSchedulerTimePeriod();
                // Only a run cycle (doInsert false) records old periods, fills
                // currentSchedulerSettings and counts down the load latch, and it does so only for
                // classes cached for this cycle.
                if (!doInsert) {
                    if (schedulerClassNameToClassMap.containsKey(s.getSchedulerClassName())) {
                        schedulerNameToOldTimePeriodMap.put(s.getSchedulerClassName(), timePeriod);
                        currentSchedulerSettings.add(s);
                        schedulerSettingsLoadCompleteLatch.countDown();
                    }
                }
                // A time-set later than wakeTime is clamped to zero elapsed, so that scheduler
                // gets a full period.
                long timeRemaining = wakeTime - s.getTimeAtWhichScheduleTimePeriodWasSet();
                if (timeRemaining < 0) {
                    timeRemaining = 0;
                }
                // An exact multiple of the period gives a full period rather than zero: wake
                // 1,000,000, set 100,000, period 300,000 gives 900,000 % 300,000 = 0, so 300,000
                // remains.
                timeRemaining = timePeriod - (timeRemaining % timePeriod);
                timeRemaining = snapToTimeUnits(timeRemaining);
                // The election builds on whatever victors already exist, so callers reset
                // currentVictorClassNameList and currentVictorsMinimumSleepTime first when they
                // want a fresh election.
                if (currentVictorsMinimumSleepTime >= timeRemaining) {
                    if (currentVictorsMinimumSleepTime > timeRemaining) {
                        currentVictorClassNameList.clear();
                        currentVictorsMinimumSleepTime = timeRemaining;
                    }
                    currentVictorClassNameList.add(s.getSchedulerClassName());
                }
            }
        }
    }

    /**
     * @param minTimePeriod   minimum time period requested
     * @param timePeriod      Active time period - used to make decisions on steps taken
     */
    public static synchronized long nextScheduleWakeUp(Context applicationContext, long minTimePeriod, long timePeriod, long androidOSTimePeriod) {
        // Stays 0 until a PredictLocationScheduler setting is handled; a 0 left at the end
        // triggers the fallback below.
        long nextTimePeriod = 0;
        long timePeriodFromConfig = timePeriod;
        try {
            timePeriodFromConfig = SchedulerManager.getTimePeriodByConfig(
                    applicationContext,
                    "PredictLocationScheduler",
                    timePeriodFromConfig,
                    androidOSTimePeriod);

            // Static and synchronized on the class, so concurrent callers do not interleave the
            // reads and writes of the ramp rows and settings.
            List<SchedulerSetting> schedulerSettings = DataHelper.getInstance().getAll(SchedulerSetting.class, 0, 100);
            for (SchedulerSetting s : schedulerSettings) {
                if (s.getSchedulerClassName().contains("PredictLocationScheduler")) {
                    float stepUpGradient = BaseContextUtils.getStepUpGradient(applicationContext);
                    if (minTimePeriod != 0) {
                        // A requested minimum at or below the stored period is applied at once and
                        // the ramp rows are cleared; for example, min 120000 with stored 300000
                        // gives 120000.
                        if (minTimePeriod <= s.getSchedulerTimePeriod()) {
                            // By-pass the step up logic and directly set the schedule time to minTimePeriod
                            DataHelper.getInstance().removeAll(StepUpTimePeriodData.class);
                            nextTimePeriod = minTimePeriod;
                        } else {
                            nextTimePeriod = getNextTimePeriodByNormalStepUpLogic(applicationContext, minTimePeriod, timePeriodFromConfig, s, stepUpGradient);
                        }
                    } else {
                        // With no minimum, a stored period already at or above the config period
                        // is kept, and shorter ones ramp up toward the config period.
                        if (s.getSchedulerTimePeriod() >= timePeriodFromConfig) {
                            DataHelper.getInstance().removeAll(StepUpTimePeriodData.class);
                            nextTimePeriod = s.getSchedulerTimePeriod();
                        } else {
                            nextTimePeriod = getNextTimePeriodBySyncStepUpLogic(applicationContext, timePeriodFromConfig, s, stepUpGradient);
                        }
                    }

                    if (nextTimePeriod > 0) {
                        // A shorter period is saved at once; a longer or equal one is saved only
                        // if the last change was at least 15000 ms ago, which limits how often
                        // repeated calls restart the period clock.
                        if (nextTimePeriod < s.getSchedulerTimePeriod() || ((ServerDate.getInstance(applicationContext).getTime() - s.getTimeAtWhichScheduleTimePeriodWasSet()) >= 15000)) {
                            s.setSchedulerTimePeriod(nextTimePeriod)
                                    .setTimeAtWhichScheduleTimePeriodWasSet(ServerDate.getInstance(applicationContext).getTime())
                                    .save();

                        }
                    }
                }
            }
            // Reached when no setting matched or every computed period was 0; the ramp is cleared
            // and the requested minimum or the config period is used directly.
            if (nextTimePeriod == 0) {
                DataHelper.getInstance().removeAll(StepUpTimePeriodData.class);
                if (minTimePeriod == 0){
                    nextTimePeriod = timePeriodFromConfig;
                }else{
                    nextTimePeriod = minTimePeriod;
                }
            }
        } catch (Exception e) {
            // keep the time period computed so far
        }
        // Under no circumstances the next time period should be less than 1 minute.
        nextTimePeriod = (nextTimePeriod < MIN_STEPDOWN_TIME) ? MIN_STEPDOWN_TIME : nextTimePeriod;

        // Any exception above, including a null settings list, keeps the value computed so far,
        // which the floor then raises to at least 60000.
        return nextTimePeriod;

    }

    /**
     * Adds the newly reported periods to the election, comparing each raw period (not the time
     * remaining) against the current minimum. It runs after every scheduler while the map keeps
     * its entries, so the same name can be added more than once; registerWakeUpIntent removes
     * those duplicates.
     */
    private void reElectVictor() {

        for (String schedulerClassName : schedulerNameToNewTimePeriodMap.keySet()) {
            long timePeriod = schedulerNameToNewTimePeriodMap.get(schedulerClassName);
            // Example: with victors [A] at 300000 and B reporting 120000, the victors become [B]
            // at 120000; if B reports 300000 instead, the victors become [A, B].
            if (currentVictorsMinimumSleepTime >= timePeriod) {
                if (currentVictorsMinimumSleepTime > timePeriod) {
                    currentVictorClassNameList.clear();
                    currentVictorsMinimumSleepTime = timePeriod;
                }
                currentVictorClassNameList.add(schedulerClassName);
            }
        }
    }

    /**
     * Arms the repeating alarm for the current victors. A PendingIntent with request code 0 and
     * the same action and component matches the earlier one, so FLAG_UPDATE_CURRENT replaces its
     * extras and setRepeating replaces the previous alarm.
     */
    private void registerWakeUpIntent() {
        List<String> currentVictorClassNameListWithoutDups = new ArrayList<String>();
        for (String current : currentVictorClassNameList) {
            if (!currentVictorClassNameListWithoutDups.contains(current)) {
                currentVictorClassNameListWithoutDups.add(current);
            }
        }

        // Set all the exact scheduler intents
        Intent intent = new Intent(applicationContext, centralService);
        intent.setAction(applicationContext.getPackageName() +
                ":" + ALARM_INTENT_ACTION_NAME);
        intent.putExtra("schedulersList", currentVictorClassNameListWithoutDups
                .toArray(new String[currentVictorClassNameListWithoutDups.size()]));
        // The class loader lets the receiving service unpack the extras using the SDK's classes.
        intent.setExtrasClassLoader(AbstractFocusScheduler.class.getClassLoader());
        AbstractServiceOperationModeFactory.putOperationalExtra(intent, AbstractServiceOperationModeFactory.OperationMode.SCHEDULERS);
        AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // MAX_VALUE means nothing was elected, so no alarm is set and the previous one, if any,
        // stays.
        if (currentVictorsMinimumSleepTime < Long.MAX_VALUE) {
            if (currentVictorsMinimumSleepTime < 60000)
                currentVictorsMinimumSleepTime = MIN_STEPDOWN_TIME;
            // Within 35000 ms of waking, the first trigger is measured from the wake moment: woken
            // 10000 ms ago with a 300000 ms sleep, the alarm fires in 290000 ms.
            if ((ServerDate.getInstance(applicationContext).getTime() - wakeTime) < (MIN_STEPDOWN_TIME - 25000)) {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            (SystemClock.elapsedRealtime() -
                                (ServerDate.getInstance(applicationContext).getTime() - wakeTime)) + currentVictorsMinimumSleepTime,
                        currentVictorsMinimumSleepTime,
                        pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                            SystemClock.elapsedRealtime() + currentVictorsMinimumSleepTime,
                        currentVictorsMinimumSleepTime,
                        pendingIntent);
            }
            // The central service is enabled after every arming, so the alarm can start it.
            ComponentName receiver = new ComponentName(applicationContext, centralService);
            PackageManager pm = applicationContext.getPackageManager();
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Arms the alarm from a Bundle built by getNextSchedulingInfo, using its nextTrackTime as both
     * the first delay and the repeat interval; unlike registerWakeUpIntent, it applies no
     * one-minute floor.
     */
    public static void setNextSchedule(Context applicationContext, Bundle schedulingInfoBundle, Class<? extends IntentService> centralService) {

        if (schedulingInfoBundle != null && centralService != null) {
            String[] schedulersList = schedulingInfoBundle.getStringArray("schedulersList");
            long nextTrackTime = schedulingInfoBundle.getLong("nextTrackTime");

            List<String> currentVictorClassNameListWithoutDups = new ArrayList<String>();
            // Duplicate names are dropped while keeping their first-seen order.
            for (String current : schedulersList) {
                if (!currentVictorClassNameListWithoutDups.contains(current)) {
                    currentVictorClassNameListWithoutDups.add(current);
                }
            }

            if (CollectionUtils.isEmpty(currentVictorClassNameListWithoutDups) || nextTrackTime == 0) {
                // do nothing
            } else {
                // Set all the exact scheduler intents
                Intent intent = new Intent(applicationContext, centralService);
                intent.setAction(applicationContext.getPackageName() +
                        ":" + ALARM_INTENT_ACTION_NAME);
                intent.putExtra("schedulersList", currentVictorClassNameListWithoutDups
                        .toArray(new String[currentVictorClassNameListWithoutDups.size()]));
                intent.setExtrasClassLoader(AbstractFocusScheduler.class.getClassLoader());
                AbstractServiceOperationModeFactory.putOperationalExtra(intent, AbstractServiceOperationModeFactory.OperationMode.SCHEDULERS);
                // It uses the same action, component and request code as registerWakeUpIntent, so
                // the two methods replace each other's alarm.
                PendingIntent pendingIntent = PendingIntent.getService(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nextTrackTime, nextTrackTime, pendingIntent);
                ComponentName receiver = new ComponentName(applicationContext, centralService);
                PackageManager pm = applicationContext.getPackageManager();
                pm.setComponentEnabledSetting(receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }

        }
    }

    /**
     * Custom rounding up function for timeUnits to be used for the scheduler
     *
     * @param timeUnits time value in milliseconds without any approximation
     * @return timeUnits rounded up to the next whole minute
     */
    private long snapToTimeUnits(long timeUnits) {
        // Example: 270000 ms becomes 300000 ms, and 240000 ms stays 240000 ms.
        return MathUtils.ceil(timeUnits, 60000L);
    }

    /**
     * Starts the given scheduler and reports any failure back to it
     *
     * @param object task to be executed
     */
    private void startScheduler(AbstractFocusScheduler object, Class<? extends AbstractFocusScheduler> schedulerClass) {
        // Catching Throwable reports even Errors to the scheduler's onFail, so one failing
        // scheduler does not stop the executor loop.
        try {
            object.start(applicationContext, schedulerClass, this);
        } catch (Throwable e) {
            object.onFail(new FocusSchedulerExecutionException(e));
        }
    }

    /**
     * Scans the scheduler packages for {@link com.zennoza.android.sdk.scheduler.annotations.FocusScheduler}
     * annotated classes and creates the initial entry in the local DB and calculates the first schedule
     */
    private synchronized void storeSchedulerClassFiles() throws IOException {
        // Each class found in the configured packages that carries the FocusScheduler annotation
        // gets a fresh SchedulerSetting row and takes part in the election by its initial
        // duration.
        List<Class<? extends AbstractFocusScheduler>> classList = new ArrayList<Class<? extends AbstractFocusScheduler>>(
                new FocusClassLoader<AbstractFocusScheduler>().find(Settings.packageNamesToScan, applicationContext));
        for (Class<? extends AbstractFocusScheduler> classFile : classList) {
            /**
             * Checks whether the found class has the {@link com.zennoza.android.sdk.scheduler.annotations.FocusScheduler}
             */
            FocusScheduler schedulerAnnotation = classFile.getAnnotation(FocusScheduler.class);

            if (null != schedulerAnnotation) {
                String schedulerClassName = classFile.getName();
                long initialScheduleDuration = FocusSchedulerAnnotationLoader.getInitialScheduleDuration(schedulerAnnotation);

                // Ties at the shortest initial duration are all woken together on the first alarm.
                if (currentVictorsMinimumSleepTime >= initialScheduleDuration) {
                    if (currentVictorsMinimumSleepTime > initialScheduleDuration) {
                        currentVictorClassNameList.clear();
                        currentVictorsMinimumSleepTime = initialScheduleDuration;
                    }
                    currentVictorClassNameList.add(schedulerClassName);
                }

                try {
                    new SchedulerSetting()
                            .setSchedulerClassName(schedulerClassName)
                            .setSchedulerTimePeriod(initialScheduleDuration)
                            .setTimeAtWhichScheduleTimePeriodWasSet(currentTime)
                            .save();
                } catch (CoreStorageObjectSaveException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * The clock tick's each time the SDK's components are woken up. At each tick an updated
     * time is calculated, which the SDK uses for all it's timebound operations
     *
     * @param applicationContext    application context of the SDK
     * @param centtralServiceClazz  the central service component which wakes up to perform scheduling
     */
    private void tick(Context applicationContext, Class<? extends IntentService> centtralServiceClazz) {
        // The context must be set before updateTime, because getCurrentSnappedTime passes it to
        // ServerDate.
        this.applicationContext = applicationContext;
        this.centralService = centtralServiceClazz;
        // wakeTime keeps the exact server time, used for the remaining-time math and the alarm
        // anchor; currentTime is the minute-floored copy.
        wakeTime = ServerDate.getInstance(applicationContext).getTime();
        updateTime();
    }

    private void updateTime() {
        currentTime = getCurrentSnappedTime();
    }

    /**
     * Re-arms the alarm from stored rows without running any scheduler; doInsert true leaves the
     * latches and old-period map untouched.
     */
    public void bootSchedulers(Context applicationContext, Class<? extends IntentService> centralservice) {
        tick(applicationContext, centralservice);
        loadAllConfigurations(applicationContext, true);
        registerWakeUpIntent();
    }

    /**
     * Calculates the next run for the schedulers
     * NOTE: this should only be invoked by the scheduler which wants to set its own scheduled run time
     * NEVER directly manipulate timePeriod
     * NOTE: this method needs to be synchronized
     *
     * @param schedulerClassName
     * @param expectedTimePeriod default time period at which the scheduler expects to be woken up
     */
    @Override
    public synchronized void checkSchedulerTimePeriod(String schedulerClassName, long expectedTimePeriod) {
        try {
            // A timeout does not stop the update; only an interruption returns without recording
            // anything.
            schedulerSettingsLoadCompleteLatch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return;
        }

        long timePeriod = expectedTimePeriod;

        // Record the new time period if it differs from the stored one
        if (!Long.valueOf(timePeriod).equals(schedulerNameToOldTimePeriodMap.get(schedulerClassName))) {
            schedulerNameToNewTimePeriodMap.put(schedulerClassName, timePeriod);
        }

        // The change is saved only to settings loaded for this cycle, and the save resets that
        // setting's period clock to now.
        for (SchedulerSetting s : currentSchedulerSettings) {
            try {
                if (s.getSchedulerClassName().equals(schedulerClassName)) {
                    s.setSchedulerTimePeriod(timePeriod)
                            .setTimeAtWhichScheduleTimePeriodWasSet
                                    (ServerDate.getInstance(applicationContext).getTime())
                            .save();
                }
            } catch (CoreStorageObjectSaveException e) {
                // do nothing
            }
        }
        // This re-arms the alarm from the victors elected so far; the recorded period joins the
        // election when reElectVictor runs after the scheduler returns.
        registerWakeUpIntent();
    }

    /**
     * First-time setup: every annotated scheduler is inserted with its initial duration and the
     * alarm is armed for the shortest ones; a package scan failure is wrapped as an initialization
     * exception.
     */
    public void initSchedulers(Context applicationContext, Class<? extends IntentService> centralservice) throws FocusSchedulerInitializationException {
        tick(applicationContext, centralservice);
        try {
            storeSchedulerClassFiles();
        } catch (IOException e) {
            throw new FocusSchedulerInitializationException(e);
        }
        registerWakeUpIntent();
    }

    /**
     * With FLAG_NO_CREATE, getService returns null unless a matching PendingIntent already exists,
     * so this reports whether the scheduler alarm intent is registered.
     */
    public boolean isSchedulingServiceRunning(Context applicationContext) {
        Intent intent = new Intent(applicationContext.getPackageName() +
                ":" + ALARM_INTENT_ACTION_NAME);
        // Before any tick the service class is unknown, and the intent is matched by action alone.
        if (null != centralService) {
            intent.setClass(applicationContext, centralService);
        }
        return (PendingIntent.getService(applicationContext, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);
    }

    /**
     * Runs one alarm-triggered cycle: state is reset for the named schedulers, their settings are
     * loaded, and the calling thread blocks for up to 37 seconds while the executor thread runs
     * them.
     */
    public void runScheduleCycle(Context applicationContext, Class<? extends IntentService> centralService, String[] schedulersList) {
        // run only if all is ok with the SDK
        if (FocusSdkState.ALL_OK.equals(StateUtils.getSdkState(applicationContext))) {
            // This order is required: tick supplies the context and times,
            // cacheSchedulerClassNames creates the latches, and loadAllConfigurations counts the
            // load latch down.
            tick(applicationContext, centralService);
            cacheSchedulerClassNames(schedulersList);
            loadAllConfigurations(applicationContext, false);
            // The constructor starts the thread itself, so no start call follows.
            new SchedulerExecutorThread(this);

            try {
                // A timeout or interruption is ignored, so the cycle returns even if some
                // schedulers are still running.
                schedulersCompletedExecutionLatch.await(37, TimeUnit.SECONDS);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setNextScheduleAlarm() {
        // The election is reset so that it reflects the periods now stored, not the ones loaded at
        // the start of the cycle.
        currentVictorClassNameList.clear();
        currentVictorsMinimumSleepTime = Long.MAX_VALUE;
        // doInsert true reads the settings again without counting down the load latch a second
        // time.
        loadAllConfigurations(applicationContext, true);
        registerWakeUpIntent();
    }

    /**
     * Runs every cached scheduler in turn on its own thread at the highest priority; it holds the
     * manager only weakly and does nothing if the manager has been collected.
     */
    private static class SchedulerExecutorThread extends Thread {
        private final WeakReference<SchedulerManager> managerReference;

        public SchedulerExecutorThread(SchedulerManager managerInstance) {
            super("SchedulerExecutorThread");
            this.managerReference = new WeakReference<SchedulerManager>(managerInstance);
            setPriority(MAX_PRIORITY);
            this.start();
        }

        @Override
        public void run() {
            SchedulerManager managerInstance = managerReference.get();
            if (null != managerInstance) {
                // Each cached class is instantiated fresh through its no-argument constructor, so
                // nothing carries over between cycles in scheduler instances.
                for (String schedulerClassName : managerInstance.schedulerClassNameToClassMap.keySet()) {
                    Class<? extends AbstractFocusScheduler> schedulerClass =
                            managerInstance.schedulerClassNameToClassMap.get(schedulerClassName);
                    try {
                        AbstractFocusScheduler schedulerInstance = schedulerClass.newInstance();
                        managerInstance.startScheduler(schedulerInstance, schedulerClass);
                    } catch (InstantiationException e) {
                        // do nothing
                    } catch (IllegalAccessException e) {
                        // do nothing
                    }
                    // Counted down after each class even when it could not be instantiated, so
                    // failures do not hold up runScheduleCycle beyond its timeout.
                    managerInstance.schedulersCompletedExecutionLatch.countDown();
                    // Re-election after each scheduler lets a period reported during that run take
                    // part in the next alarm arming.
                    managerInstance.reElectVictor();
                }
            }
        }
    }
}
