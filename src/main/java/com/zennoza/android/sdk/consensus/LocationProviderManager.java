/*
 * Coordinates which app package, among those recorded in ProcessData rows, runs a location
 * prediction scan, and turns each scan result into served requests and the next scheduled wake-up.
 * Requests enter through processPredictLocationRequest. It either scans here through performScan
 * or elects the least recently used package with getNextLocationProvider and sends that package a
 * request. Accept (5 s), result (48 s) and wait (5 s per round) alarms come back through onReceive
 * and then retry or re-elect. A single stored LocationKey row holds the last scan's key and also
 * acts as a busy flag: it is marked unavailable while a scan runs and available again when a
 * result or timeout arrives. Static fields hold the current round's scan mode, params, elected
 * record and alarms, are shared by every call in this process, and are cleared by resetVariables
 * once a result is handled.
 */
package com.zennoza.android.sdk.consensus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.zennoza.android.sdk.FocusSdkService;
import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;
import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;
import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.state.FocusSdkState;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.common.internal.utils.StateUtils;
import com.zennoza.android.sdk.common.internal.utils.StringUtils;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectDeleteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.utils.ServerDate;
import com.zennoza.android.sdk.scheduler.SchedulerManager;
import com.zennoza.android.sdk.services.configurations.ClientConfiguration;
import com.zennoza.android.sdk.services.configurations.UserConfiguration;
import com.zennoza.android.sdk.services.consensus.FALocationObjectCache;
import com.zennoza.android.sdk.services.consensus.FocusInternalBroadcast;
import com.zennoza.android.sdk.services.consensus.LocationKey;
import com.zennoza.android.sdk.services.consensus.LocationRequestInfo;
import com.zennoza.android.sdk.services.consensus.NextScheduleDuration;
import com.zennoza.android.sdk.services.consensus.PredictLocationBroadcast;
import com.zennoza.android.sdk.services.consensus.ProcessData;
import com.zennoza.android.sdk.services.impl.FocusServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LocationProviderManager extends BroadcastReceiver {

    private final static String tag = "LPM";
    /**
     * Intent extra key that carries how many wait-timeout rounds have already passed;
     * onWaitTimeout increments it each time it re-arms the wait alarm.
     */
    private final static String WAIT_ROUND = "waitRound";
    /**
     * Rounds 0 through 11 re-arm the alarm, so a package waits at most about 12 × 5000 ms = 60 s
     * for a busy location key before forcing it available.
     */
    private final static int WAIT_MAX_ROUND = 11;

    /**
     * Time, in elapsed-realtime milliseconds, that another package has to answer a
     * PREDICT_LOCATION request with ACCEPT before onAcceptTimeout picks another provider.
     */
    private final static long ACCEPT_TIMEOUT = 5000;
    /**
     * A stored key whose scan time is younger than this is reused instead of starting a new scan.
     * The same offset back-dates newly created key rows and newly inserted process records.
     */
    private final static long LOCATION_KEY_TOLERANCE = 48000;
    /**
     * Time an accepted remote provider has to deliver a result before onResultTimeout frees the
     * key and re-elects.
     */
    private final static long RESULT_TIMEOUT = 48000;
    /**
     * Interval between wait-timeout rounds while the location key is marked unavailable.
     */
    private final static long LOCATION_KEY_WAIT_TIMEOUT = 5000;
    /**
     * Process records whose lastUsed is older than this (43,200,000 ms, twelve hours) are deleted
     * by getNextLocationProvider.
     */
    private final static long IDLE_TOLERANCE = 12 * 60 * 60 * 1000;

    /**
     * False while this package scans on its own because background tracking is off. In that state
     * onAcceptTimeout does not re-elect and onScanComplete does not save the elected record.
     * resetVariables sets it back to true.
     */
    private static boolean participateInElection = true;

    /**
     * State of the round in progress in this process. scanMode and params are read again when the
     * result arrives, to choose on-demand handling and to send params; elected is the process
     * record currently chosen to scan.
     */
    private static ScanMode scanMode;
    private static ProcessData elected;
    private static Map<String, String> params;

    /**
     * Alarms armed for the current round, kept so that later steps can cancel them; null when not
     * armed in this process.
     */
    static PendingIntent acceptTimeoutTask;
    static PendingIntent resultTimeoutTask;
    static PendingIntent waitTimeoutTask;

    /**
     * Reads the user's and the client's default tracking durations, treating a missing value as 0,
     * and lets SchedulerManager derive the next wake-up from them and oldLocationTime. Returns 0
     * when storage cannot be initialized.
     */
    private static long calculateNextScheduleWakeUp(Context context, long oldLocationTime) {
        long nextScheduleWakeUp = 0;
        try {
            if (!DataHelper.isInitialized())
                DataHelper.initialize(context);

            final UserConfiguration userConfiguration = UserConfiguration.getConfiguration();
            final ClientConfiguration clientConfiguration = ClientConfiguration.getConfiguration();

            Long userDurationTracking = userConfiguration.getUserDefaultTrackingDuration();
            Long defaultDurationTracking = clientConfiguration.getClientDefaultTrackingDuration();

            long userTrackingDuration = 0;
            if (userDurationTracking != null)
                userTrackingDuration = userDurationTracking;

            long clientTrackingDuration = 0;
            if (defaultDurationTracking != null)
                clientTrackingDuration = defaultDurationTracking;

            nextScheduleWakeUp = SchedulerManager.nextScheduleWakeUp(context, oldLocationTime, userTrackingDuration, clientTrackingDuration);
        } catch (CoreStorageInitializationException e) {
            // don't proceed
        }
        return nextScheduleWakeUp;
    }

    /**
     * A scan may start when no key row exists or the stored key is marked available. An
     * unavailable key means a scan begun with setLocationKeyAvailable(false) has not been released
     * yet.
     */
    private static boolean canPerformScan(Context context) {
        final LocationKey locationKey = getLocationKey(context);

        return locationKey == null || locationKey.isAvailable();
    }

    /**
     * Serves the stored request that matches a scan result. The key and scan time come from the
     * broadcast, or from the stored LocationKey when the broadcast lacks either. A cached location
     * object for the key is served directly; otherwise the server is asked through
     * getLocationByClient. Key "0" is the value setLocationKeyAvailable writes when it has to
     * create a key row; in that case GPS data may be shared and the scheduler updated. rightOfWay
     * decides whether the server's scheduling note or the default schedule drives that update.
     */
    private static void getLocationByKey(Context context, final PredictLocationBroadcast broadcast, NextScheduleDuration note, boolean rightOfWay) {
        // we have new location data so we test the first broadcast
        // if we have information we can use it, other wise we use
        // the local storage

        String cachedLocationKey;
        Date cachedScanTime;
        String requestId;
        LocationRequestInfo request = null;
        String locationKey = broadcast.getLocationKey();
        Date scanTime = broadcast.getScanTime();

        Intent queryIntent = broadcast.getIntent();
        // Set by the PREDICT_LOCATION_RESULT handler in onReceive right after it saves a
        // LocationRequestInfo, so that record can be fetched by id instead of searched for.
        requestId = queryIntent.getStringExtra("com.zennoza.intent.extra.REQUEST_ID");

        // If either field is missing, both are taken from the stored key, so the key and scan time
        // always come from the same source.
        if (locationKey == null || scanTime == null) {
            final LocationKey locationKeyInstance = getLocationKey(context);
            if (locationKeyInstance == null) {
                // no more records in location key table so we take the default scheduler
                updateScheduler(context, rightOfWay ? note : null);
                return;
            } else {
                cachedLocationKey = locationKeyInstance.getLocationKey();
                cachedScanTime = locationKeyInstance.getScanTime();
                locationKey = cachedLocationKey;
                scanTime = cachedScanTime;
            }
        }

        try {

            if (requestId != null) {
                request = DataHelper.getInstance().get(LocationRequestInfo.class, requestId);
            } else {
                // Without an id, the first of up to 1000 stored requests whose scan time equals
                // this scan time is used. No match leaves request null, and then nothing below is
                // served or scheduled.
                final List<LocationRequestInfo> requestsInfo = DataHelper.getInstance().getAll(LocationRequestInfo.class, 0, 1000);
                if (!CollectionUtils.isEmpty(requestsInfo)) {
                    for (LocationRequestInfo info : requestsInfo) {
                        if (info.getScanTime() != null && info.getScanTime().equals(scanTime)) {
                            request = info;
                            break;
                        }
                    }
                }
            }

            // Up to 32000 cached location objects are loaded to test whether the cache is empty
            // and to expire old entries before the single lookup by key.
            final List<FALocationObjectCache> cachedLocationObjects = DataHelper.getInstance().getAll(FALocationObjectCache.class, 0, 32000);
            if (request != null) {
                if (!locationKey.equals("0")) {
                    // Stays 0 when no scheduling note is given, as on the wait-timeout and no-scan
                    // paths.
                    long serverTimePeriod = 0;

                    if (note != null) {
                        serverTimePeriod = note.getNextTrackDurationInMillis();
                    }

                    if (!CollectionUtils.isEmpty(cachedLocationObjects)) {
                        // Expired entries are deleted first, so the lookup below cannot return one
                        // older than the client's cache duration.
                        performCacheCleanUp(context, cachedLocationObjects);
                        final FALocationObjectCache locationObject = DataHelper.getInstance().get(FALocationObjectCache.class, locationKey);

                        if (locationObject != null) {
                            // send cache location
                            if (request.getIsServed()) {
                                if (ScanMode.ON_DEMAND.equals(LocationProviderManager.scanMode)) {
                                    new FocusInternalBroadcast(context).setRequestId(request.getRequestId()).sendLocationBroadcast();
                                    FocusServices.getInstance().sendServedLocationDetails(context, FocusSdkService.class, locationKey, scanTime, serverTimePeriod);
                                }
                            } else {
                                request.setIsServed(true).save();
                                new FocusInternalBroadcast(context).setRequestId(request.getRequestId()).sendLocationBroadcast();
                                FocusServices.getInstance().sendServedLocationDetails(context, FocusSdkService.class, locationKey, scanTime, serverTimePeriod);
                            }
                            // Returning here skips both the server lookup and the scheduler update
                            // on a cache hit.
                            return;
                        }
                    }

                    // On a cache miss, the server resolves the key; the request id and
                    // serverTimePeriod are passed along.
                    FocusServices.getInstance().getLocationByClient(context, locationKey, scanTime, request.getRequestId(), FocusSdkService.class, serverTimePeriod);
                } else {
                    // share error
                    if (LocationProviderManager.scanMode != null && ScanMode.ON_DEMAND.equals(LocationProviderManager.scanMode)) {
                        final LocationKey keyInstance = getLocationKey(context);
                        if (keyInstance != null) {
                            final String sender = broadcast.getSender();
                            // Data is shared only when the broadcast carried a key and either came
                            // from this package or the stored key was created within the last 7000
                            // ms. A key row that setLocationKeyAvailable has just created is
                            // back-dated by 48000 ms, so it already fails the 7000 ms window.
                            if (sender != null && (sender.equals(context.getPackageName()) || (ServerDate.getInstance(context).getTime() - keyInstance.getCreatedAt().getTime()) <= 7000) && broadcast.getLocationKey() != null) {
                                shareGpsData(context, LocationProviderManager.scanMode, request);
                            } else {
                                // Otherwise the stored key row is dropped and the on-demand
                                // request restarts with the stored params. The next round then
                                // finds no key and scans; returning skips the scheduler update.
                                keyInstance.delete();
                                processPredictLocationRequest(context, LocationProviderManager.scanMode, params);
                                return;
                            }
                        }
                    } else if ("0".equals(locationKey)) {
                        // Outside on-demand mode, GPS data is shared only for a scan time less
                        // than 3,600,000 ms before server time: a scan 30 minutes old is shared,
                        // one 2 hours old is not.
                        if ((ServerDate.getInstance(context).getTime() - scanTime.getTime()) < 1 * 60 * 60 * 1000) {
                            shareGpsData(context, LocationProviderManager.scanMode, request); //TODO do we really need to perform this??
                        }
                    }
                    // With rightOfWay false the note is dropped and the default schedule applies.
                    updateScheduler(context, rightOfWay ? note : null);
                }
            }

        } catch (CoreStorageUnknownClassException | CoreStorageReadException | SerializationException | CoreStorageObjectSaveException | CoreStorageObjectDeleteException e) {
            // don't proceed
        }
    }

    /**
     * Returns the first LocationKey row, which the rest of this class treats as the single current
     * key. Returns null when no row exists or storage fails.
     */
    private static LocationKey getLocationKey(Context context) {
        LocationKey cacheData = null;
        try {
            if (!DataHelper.isInitialized())
                DataHelper.initialize(context);
            final List<LocationKey> cache = DataHelper.getInstance().getAll(LocationKey.class, 0, 1);
            if (!CollectionUtils.isEmpty(cache) && cache.get(0) != null) {
                cacheData = cache.get(0);
            }
        } catch (CoreStorageUnknownClassException | CoreStorageReadException | CoreStorageInitializationException e) {
            // do nothing
        }
        return cacheData;
    }

    /**
     * Picks the package that should scan next: the stored process record with the oldest lastUsed,
     * after deleting records idle longer than IDLE_TOLERANCE. With no records, this package is
     * inserted with lastUsed = now and returned. Storage errors return a fresh, unsaved record for
     * this package, so the result is never null.
     */
    public static ProcessData getNextLocationProvider(Context context) {
        ProcessData next = null;
        boolean needInsert = true;
        try {
            if (!DataHelper.isInitialized())
                DataHelper.initialize(context);

            final List<ProcessData> processesData = DataHelper.getInstance().getAll(ProcessData.class, 0, 1000);

            if (CollectionUtils.isEmpty(processesData)) {
                // insert data
                next = new ProcessData(context.getPackageName(), ServerDate.getInstance(context).getDate());
                next.save();
            } else {
                next = null;
                for (ProcessData processData : processesData) {
                    // needInsert ends false only when this package has a record and no idle record
                    // was deleted.
                    if (processData.getPackageName().equals(context.getPackageName()))
                        needInsert = false;

                    // Idle records are deleted and skipped. Deleting any idle record, this
                    // package's or another's, sets needInsert, so this package is then re-added
                    // and returned below.
                    if (processData.getLastUsed().compareTo(new Date(ServerDate.getInstance(context).getTime() - IDLE_TOLERANCE)) < 0) {
                        processData.delete();
                        needInsert = true;
                        continue;
                    }
                    // The oldest lastUsed wins, so packages that scanned most recently move to the
                    // back; on a tie the earlier record is kept.
                    if (next == null || processData.getLastUsed().compareTo(next.getLastUsed()) < 0) {
                        next = processData;
                    }
                }
                if (needInsert) {
                    // The inserted record is back-dated to now − 43,200,000 + 48,000 ms, about 11
                    // h 59 min 12 s ago. It replaces the chosen candidate. Unless onScanComplete
                    // refreshes its lastUsed, it counts as idle and is deleted by a call 48 s
                    // later.
                    next = new ProcessData(context.getPackageName(), new Date(ServerDate.getInstance(context).getTime() - IDLE_TOLERANCE + LOCATION_KEY_TOLERANCE));
                    next.save();
                }

            }
        } catch (CoreStorageUnknownClassException | CoreStorageReadException | CoreStorageObjectSaveException | CoreStorageInitializationException | CoreStorageObjectDeleteException e) {
            next = new ProcessData(context.getPackageName(), ServerDate.getInstance(context).getDate());
        }
        return next;
    }

    /**
     * Reads the next-track duration from the first stored NextScheduleDuration row; returns 0 when
     * no row exists or the read fails. It calls DataHelper.getInstance without initializing
     * storage first.
     */
    private static long getServerTimePeriod() {
        List<NextScheduleDuration> note = null;
        long nextTrackDurationInMillis = 0;
        try {
            note = DataHelper.getInstance().getAll(NextScheduleDuration.class, 0, 1);
            if (!CollectionUtils.isEmpty(note) && note.get(0) != null) {
                nextTrackDurationInMillis = note.get(0).getNextTrackDurationInMillis();
            }

        } catch (CoreStorageUnknownClassException | CoreStorageReadException e) {
            // keep the default of 0
        }

        return nextTrackDurationInMillis;
    }

    /**
     * Runs when the PREDICT_LOCATION_AT alarm fires, meaning the package asked to scan sent no
     * ACCEPT within ACCEPT_TIMEOUT. Its record is deleted so getNextLocationProvider cannot choose
     * it again, and the next candidate either scans here or is asked in turn.
     */
    private static void onAcceptTimeout(Context context) {
        try {
            if (participateInElection && elected != null) {
                elected.delete();
                ProcessData next = getNextLocationProvider(context); // calculates next provider
                if (next == null) {
                    // something wrong but will do
                    next = new ProcessData(context.getPackageName(), ServerDate.getInstance(context).getDate());
                }
                if (next.getPackageName().equals(context.getPackageName())) {
                    // Passing null clears the stored params for this retry round.
                    performScan(context, next, scanMode, null);
                } else {
                    // send another predict location intent
                    sendPredictLocationRequest(next, context, scanMode);
                }
            } else {
                // client side is inactive
                // so no need for changes
                resetVariables();
            }
        } catch (CoreStorageObjectDeleteException e) {
            // do nothing
        }
    }

    /**
     * Runs when an accepted provider sends no result within RESULT_TIMEOUT. The key is released
     * first, so waiting packages can go on.
     */
    private static void onResultTimeout(Context context) {
        // there's no response to probe source target device must be inactive
        setLocationKeyAvailable(context, true);
        try {
            if (elected != null) {
                if (elected.getPackageName().equals(context.getPackageName())) {
                    elected.delete();
                    return; // do not retry self as it's waste of time
                } else {
                    // Another package's record is deleted so that it is not elected again.
                    elected.delete();
                }
            }
            ProcessData next = getNextLocationProvider(context); // calculates next provider
            if (next == null) {
                // something wrong but will do
                next = new ProcessData(context.getPackageName(), ServerDate.getInstance(context).getDate());
            }
            if (next.getPackageName().equals(context.getPackageName())) {
                performScan(context, next, scanMode, null);
            } else {
                // send another predict location intent
                sendPredictLocationRequest(next, context, scanMode);
            }
        } catch (CoreStorageObjectDeleteException e) {
            // do nothing
        }

    }

    /**
     * Marks the elected provider as just used by saving lastUsed = now, which moves it to the back
     * of getNextLocationProvider's order. When elected is null, a record for this package is
     * created. elected is cleared in every case, which ends the round.
     */
    public static void onScanComplete(Context context) {
        if (participateInElection) {
            if (elected == null) {
                elected = new ProcessData(context.getPackageName(), ServerDate.getInstance(context).getDate());
            }

            // update last used time stamp
            elected.setLastUsed(ServerDate.getInstance(context).getDate());
            try {
                elected.save();
            } catch (CoreStorageObjectSaveException e) {
                // can't proceed ignore
            }
        }
        elected = null;
    }

    /**
     * Handles a scan result. It cancels the result alarm, then treats the call as managed only
     * when the caller says so and this package is the elected provider. Only a managed call
     * refreshes lastUsed and lets the server's scheduling decision drive the next wake-up.
     */
    public static void onScanResult(Context context, boolean managed, PredictLocationBroadcast broadcast, NextScheduleDuration schedulingDecision) {
        if (resultTimeoutTask != null) {
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);

            alarmManager.cancel(resultTimeoutTask);
        }
        boolean managedCall = false;
        if (managed && elected != null && context.getPackageName().equals(elected.getPackageName())) {
            managedCall = true;
            onScanComplete(context);
        } else {
            // Any other result ends the round without touching the process records.
            elected = null;
        }
        if (broadcast == null)
            broadcast = new PredictLocationBroadcast(context);
        getLocationByKey(context, broadcast, schedulingDecision, managedCall);
    }

    /**
     * Decides what a waiting package does next. With the key free, it either starts a server scan
     * or answers from the recent key. With the key busy, it re-arms itself every
     * LOCATION_KEY_WAIT_TIMEOUT ms, counting rounds in the intent extra, until the key is freed or
     * the rounds run out.
     */
    private static void onWaitTimeout(Context context, Intent intent) {
        if (canPerformScan(context)) {
            if (shouldPerformScan(context)) {
                // send probe to check server location key
                // assume location key self has expired
                // update the db records

                setLocationKeyAvailable(context, false);
                // The key is marked unavailable before the request so that other packages'
                // onWaitTimeout waits instead of scanning at the same time. Without a scan mode,
                // TRACKING is used.
                FocusServices.getInstance().predictLocation(context, scanMode == null ? ScanMode.TRACKING : scanMode, com.zennoza.android.sdk.FocusSdkService.class);

            } else {
                // The stored key is under LOCATION_KEY_TOLERANCE old, so no scan is needed. The
                // key is released, and any pending result alarm is cancelled because no remote
                // result is expected.
                setLocationKeyAvailable(context, true);
                if (resultTimeoutTask != null) {
                    final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);
                    alarmManager.cancel(resultTimeoutTask);
                }

                final LocationKey key = getLocationKey(context);

                boolean serverUnreachable = false;
                // The intent is null when this is called from performScan; the unreachable flag
                // then stays false.
                if (intent != null) {
                    serverUnreachable = intent.getBooleanExtra("com.zennoza.intent.extra.SERVER_UNREACHABLE", false);
                }

                if (!serverUnreachable) {
                    // we are near a key we inform with the result as if server was reached
                    // with location
                    final PredictLocationBroadcast broadcast = new PredictLocationBroadcast(context).setAction("com.zennoza.intent.action.PREDICT_LOCATION_RESULT")
                            .setScanMode_Str(scanMode == null ? ScanMode.TRACKING.toString() : scanMode.toString());
                    getLocationByKey(context, broadcast, null, false);
                    if (ScanMode.ON_DEMAND.equals(scanMode)) {
                        sendParamsByKey(context, scanMode, params);
                    }
                } else if (key != null && ScanMode.ON_DEMAND.equals(scanMode)) {
                    // we can't let it remain hanging
                    new FocusInternalBroadcast(context)
                            .setFailureCause("Server Unreachable, We have saved your request")
                            .sendLocationBroadcast();
                }
            }

        } else {
            // Key busy, so poll again. Starting at round 0 when called from performScan, rounds 0
            // to 11 each schedule another alarm carrying round + 1. The call that sees round 12
            // forces the key available and re-enters, and that call takes the key-free branch.
            int waitRound = 0;
            if (intent != null) {
                waitRound = intent.getIntExtra(WAIT_ROUND, 0);
            }

            if (waitRound <= WAIT_MAX_ROUND) {
                final PredictLocationBroadcast broadcast = new PredictLocationBroadcast(context).setAction("com.zennoza.intent.action.PREDICT_LOCATION_WT")
                        .setTargetPackage(context.getPackageName());

                // The pre-increment stores the next round number in the alarm's intent.
                broadcast.buildIntent().putExtra(WAIT_ROUND, ++waitRound);
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent,
                // so the new round count is delivered.
                waitTimeoutTask = PendingIntent.getBroadcast(context, 0, broadcast.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
                setTimeout(context, LOCATION_KEY_WAIT_TIMEOUT, waitTimeoutTask);
            } else {
                setLocationKeyAvailable(context, true);
                onWaitTimeout(context, intent);
            }

        }
    }

    /**
     * Deletes cached location objects whose lastUpdatedAt is older than the client's location data
     * cache duration, measured against server time, and removes them from the given list. The list
     * is changed in place and returned. Entries whose delete fails stay in the list. The method is
     * synchronized on the class, as is removeOldRequests.
     */
    private static synchronized List<FALocationObjectCache> performCacheCleanUp(Context context, List<FALocationObjectCache> cacheObjects) {
        List<FALocationObjectCache> toRemove = new ArrayList<>();
        Long locationDataCacheDuration = ClientConfiguration.getConfiguration().getLocationDataCacheDuration();

        for (FALocationObjectCache cachedObject : cacheObjects) {
            if ((ServerDate.getInstance(context).getTime() - cachedObject.getLastUpdatedAt().getTime()) > locationDataCacheDuration) {
                try {
                    cachedObject.delete();
                    toRemove.add(cachedObject);
                } catch (CoreStorageObjectDeleteException e) {
                    // ignore
                }
            }
        }
        cacheObjects.removeAll(toRemove);
        return cacheObjects;
    }

    /**
     * Starts a scan in this package. It stores params and scan mode for when the result arrives,
     * announces ACCEPT, cancels any earlier wait alarm and enters onWaitTimeout at round 0.
     */
    private static void performScan(Context context, ProcessData next, ScanMode scanMode, Map<String, String> params) {
        LocationProviderManager.params = params;
        LocationProviderManager.scanMode = scanMode;

        // ACCEPT is what lets a package waiting on acceptTimeoutTask cancel that alarm and arm the
        // result alarm instead.
        new PredictLocationBroadcast(context).setAction("com.zennoza.intent.action.PREDICT_LOCATION_ACCEPT").send();

        if (waitTimeoutTask != null) { // delete previous timeout
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);
            alarmManager.cancel(waitTimeoutTask);
        }

        // elected is set only after this synchronous call returns.
        onWaitTimeout(context, null);
        // decide if we should wait because next task will perform within acceptable period

        LocationProviderManager.elected = next;
    }

    /**
     * Handles a result broadcast. Accept and wait alarms are cancelled first, since a result ends
     * both. A successful server call goes to onScanResult as a managed result. Otherwise the
     * scheduler is advanced (except in SYNC mode), an on-demand caller is told the request was
     * saved, and the result alarm is cancelled.
     */
    private static void postProcessResult(Context context, PredictLocationBroadcast broadcast, NextScheduleDuration schedulingDecision) {
        if (acceptTimeoutTask != null) {
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);

            alarmManager.cancel(acceptTimeoutTask);
        }

        if (waitTimeoutTask != null) { // delete previous timeout
            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);
            alarmManager.cancel(waitTimeoutTask);
        }

        final boolean serverSuccessful = broadcast.getIntent().getBooleanExtra("com.zennoza.intent.extra.SERVER_SUCCESSFUL", false);
        final boolean serverNotReachable = broadcast.getIntent().getBooleanExtra("com.zennoza.intent.extra.SERVER_UNREACHABLE", false);
        if (serverSuccessful) {
            onScanResult(context, true, broadcast, schedulingDecision);
        } else {
            if (!ScanMode.SYNC.equals(LocationProviderManager.scanMode)) {
                updateScheduler(context, schedulingDecision);
            }

            if (ScanMode.ON_DEMAND.equals(scanMode)) {
                new FocusInternalBroadcast(context).setFailureCause("Server Unreachable, We have saved your request").sendLocationBroadcast();
            }

            if (resultTimeoutTask != null) {
                final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);
                alarmManager.cancel(resultTimeoutTask);
            }
            // When the server was unreachable, this package's elected record still has its
            // lastUsed refreshed, so it moves behind the other packages.
            if (serverNotReachable) {
                if (elected != null && elected.getPackageName().equals(context.getPackageName()))
                    onScanComplete(context);
            }
        }
    }

    /**
     * Entry point for a new prediction request. With background tracking off by the user or
     * disabled by the client, only ON_DEMAND and SYNC go on: this package leaves the election and
     * scans with its own record, created with lastUsed = now when none is stored. With everything
     * enabled, the least recently used package is elected and either scans here or is asked by
     * broadcast. Any other combination does nothing.
     */
    public static void processPredictLocationRequest(Context context, ScanMode scanMode, Map<String, String> params) {
        try {
            if (!DataHelper.isInitialized())
                DataHelper.initialize(context);
            final UserConfiguration userConfiguration = UserConfiguration.getConfiguration();
            final ClientConfiguration clientConfiguration = ClientConfiguration.getConfiguration();

            // Stored before branching so that later steps of this round, including the remote
            // request, see this mode.
            LocationProviderManager.scanMode = scanMode;

            UserServiceLevel userServiceLevel = userConfiguration.getUserServiceLevel();
            ClientServiceLevel clientServiceLevel = clientConfiguration.getClientServiceLevel();

            // A missing user level counts as ALL_SERVICES_ON.
            if (userServiceLevel == null) {
                userServiceLevel = UserServiceLevel.ALL_SERVICES_ON;
            }

            if ((userServiceLevel.equals(UserServiceLevel.BACKGROUND_TRACKING_OFF) || clientServiceLevel.equals(ClientServiceLevel.BACKGROUND_TRACKING_DISABLED))
                    && (scanMode.equals(ScanMode.ON_DEMAND) || scanMode.equals(ScanMode.SYNC))) {
                // using on demand when background tracking is off by user is allowed.
                participateInElection = false;
                try {
                    elected = (ProcessData) DataHelper.getInstance().get(new ProcessData().getTableName(), context.getPackageName());
                } catch (SerializationException | CoreStorageUnknownClassException | CoreStorageReadException e) {
                    // do nothing
                }
                if (elected == null) {
                    elected = new ProcessData(context.getPackageName(), ServerDate.getInstance(context).getDate());
                }
                performScan(context, elected, LocationProviderManager.scanMode, params);

            } else if (userServiceLevel.equals(UserServiceLevel.ALL_SERVICES_ON) && clientServiceLevel.equals(ClientServiceLevel.ENABLED)) {
                // get the process id
                final ProcessData next = getNextLocationProvider(context);
                if (next.getPackageName().equals(context.getPackageName())) {
                    performScan(context, next, LocationProviderManager.scanMode, params);
                } else {
                    sendPredictLocationRequest(next, context, scanMode);
                }
            }
        } catch (CoreStorageInitializationException e) {
            // do nothing
        }
    }

    /**
     * Deletes stored requests whose createdAt plus 7,200,000 ms is earlier than server time. A
     * request created 2 h 1 min ago gives a negative difference and is deleted. At most 1000
     * requests are read per call.
     */
    synchronized static void removeOldRequests(Context context) {
        try {
            final List<LocationRequestInfo> locationRequestInfos = DataHelper.getInstance().getAll(LocationRequestInfo.class, 0, 1000);

            for (LocationRequestInfo info : locationRequestInfos) {
                // requests expire after two hours
                if ((info.getCreatedAt().getTime() + 2 * 60 * 60 * 1000 - ServerDate.getInstance(context).getTime()) < 0) {
                    info.delete();
                }
            }

        } catch (CoreStorageUnknownClassException | CoreStorageReadException | CoreStorageObjectDeleteException e) {
        }
    }

    /**
     * Ends the round in this process. Only the alarm references are dropped; alarms already set
     * are not cancelled here.
     */
    private static void resetVariables() {
        scanMode = null;
        acceptTimeoutTask = null;
        resultTimeoutTask = null;
        waitTimeoutTask = null;

        elected = null;
        participateInElection = true;
    }

    /**
     * Turns the computed wake-up time into the Bundle that SchedulerManager.setNextSchedule takes.
     */
    private static Bundle saveNextSchedulingInfo(Context context, long oldLocationTime) {
        long nextSchedulingLong = calculateNextScheduleWakeUp(context, oldLocationTime);
        return SchedulerManager.getNextSchedulingInfo(nextSchedulingLong);
    }

    /**
     * Associates the caller's params with the stored key and scan time. Nothing is sent when no
     * key is stored or params is null.
     */
    private static void sendParamsByKey(Context context, ScanMode scanMode, Map<String, String> params) {
        LocationKey key = getLocationKey(context);

        if (key != null && params != null) {
            FocusServices.getInstance().associateLocationParams(context,
                    scanMode,
                    key.getLocationKey(),
                    key.getScanTime(),
                    params,
                    FocusSdkService.class);
        }
    }

    /**
     * Asks the elected package to scan, unless the stored key is recent enough to reuse. When the
     * request is sent, that package becomes elected and a 5000 ms accept alarm is armed, so
     * onAcceptTimeout moves on if no ACCEPT arrives. When no scan is needed, the stored key is
     * served through getLocationByKey with no scheduling note.
     */
    private static void sendPredictLocationRequest(ProcessData next, Context context, ScanMode scanMode) {
        if (shouldPerformScan(context)) {
            new PredictLocationBroadcast(context).setAction("com.zennoza.intent.action.PREDICT_LOCATION")
                    .setTargetPackage(next.getPackageName())
                    .setScanMode_Str(scanMode == null ? ScanMode.TRACKING.toString() : LocationProviderManager.scanMode.toString())
                    .send();

            elected = next;
            LocationProviderManager.scanMode = scanMode;
            setAcceptTimeout(context);
        } else {
            final PredictLocationBroadcast broadcast = new PredictLocationBroadcast(context).setAction("com.zennoza.intent.action.PREDICT_LOCATION_RESULT")
                    .setScanMode_Str(scanMode == null ? ScanMode.TRACKING.toString() : LocationProviderManager.scanMode.toString());

            getLocationByKey(context, broadcast, null, false);
        }
    }

    private static void setAcceptTimeout(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its
        // extras. The reference is kept so the ACCEPT handler and postProcessResult can cancel the
        // alarm.
        acceptTimeoutTask = PendingIntent.getBroadcast(context, 0, new PredictLocationBroadcast(context).setAction("com.zennoza.intent.action.PREDICT_LOCATION_AT").setTargetPackage(context.getPackageName()).buildIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        setTimeout(context, ACCEPT_TIMEOUT, acceptTimeoutTask);
    }

    /**
     * Sets the key row's availability flag, which canPerformScan reads. With no row, one is
     * created with key "0" and with both createdAt and scanTime back-dated by 48000 ms, so it
     * reaches LOCATION_KEY_TOLERANCE at once and counts as expired to shouldPerformScan as soon as
     * any more time passes. Save failures are ignored.
     */
    private static void setLocationKeyAvailable(Context context, boolean available) {
        LocationKey key = getLocationKey(context);
        try {
            if (!DataHelper.isInitialized()) {
                DataHelper.initialize(context);
            }
        } catch (CoreStorageInitializationException e) {
            // checked below
        }

        // Checked again because the initialization above may have failed; without storage nothing
        // is written.
        if (DataHelper.isInitialized()) {
            try {
                if (key == null) {
                    new LocationKey().setAvailability(available)
                            .setCreatedAt(new Date(ServerDate.getInstance(context).getTime() - LOCATION_KEY_TOLERANCE))
                            .setScanTime(new Date(ServerDate.getInstance(context).getTime() - LOCATION_KEY_TOLERANCE))
                            .setLocationKey("0")
                            .save();
                } else {
                    key.setAvailability(available).save();
                }
            } catch (CoreStorageObjectSaveException e) {
                // do nothing
            }
        }
    }

    private static void setNextScheduleWakeUp(Context context, Bundle nextSchedulingInfo) {
        SchedulerManager.setNextSchedule(context, nextSchedulingInfo, FocusSdkService.class);
    }

    /**
     * Armed only when ACCEPT arrives and the elected provider is another package; onScanResult and
     * postProcessResult cancel it.
     */
    private static void setResultTimeout(Context context) {
        resultTimeoutTask = PendingIntent.getBroadcast(context, 0, new PredictLocationBroadcast(context).setAction("com.zennoza.intent.action.PREDICT_LOCATION_RT").setTargetPackage(context.getPackageName()).buildIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        setTimeout(context, RESULT_TIMEOUT, resultTimeoutTask);
    }

    /**
     * ELAPSED_REALTIME_WAKEUP counts from boot, so wall-clock changes do not move the alarm, and
     * it wakes the device. Setting an alarm for a PendingIntent that already has one replaces the
     * earlier alarm.
     */
    private static void setTimeout(Context context, long timeout, PendingIntent pendingIntent) {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timeout, pendingIntent);
    }

    /**
     * Serves a request without a location lookup, using the same serve-once rule as the cache path
     * in getLocationByKey. A null request does nothing.
     */
    private static void shareGpsData(Context context, ScanMode scanMode, LocationRequestInfo request) {
        if (request != null) {
            FocusInternalBroadcast broadcast = new FocusInternalBroadcast(context);
            try {
                if (request.getIsServed()) {
                    if (ScanMode.ON_DEMAND.equals(scanMode)) {
                        broadcast.setRequestId(request.getRequestId()).sendLocationBroadcast();
                    }
                } else {
                    request.setIsServed(true).save();
                    broadcast.setRequestId(request.getRequestId()).sendLocationBroadcast();
                }
            } catch (CoreStorageObjectSaveException e) {
                // do nothing
            }

        }
    }

    /**
     * A new scan is needed when no key exists, when server time is not after the key's scan time,
     * or when the scan is older than 48000 ms. For a scan at T, a check at T + 30000 reuses the
     * key and a check at T + 50000 scans again.
     */
    private static boolean shouldPerformScan(Context context) {
        LocationKey key = getLocationKey(context);

        return key == null || ServerDate.getInstance(context).getDate().compareTo(key.getScanTime()) < 1 || (ServerDate.getInstance(context).getTime() - key.getScanTime().getTime()) > LOCATION_KEY_TOLERANCE;
    }

    /**
     * upon package removed we need to delete records so it isn't suggested in suggestion updates
     */
    private void updateProcessTable(Context context, Intent intent) {
        try {
            DataHelper.initialize(context);
            final List<ProcessData> processesData = DataHelper.getInstance().getAll(ProcessData.class, 0, 1000);
            Uri uri = intent.getData();
            // For a package-removed broadcast the data URI has the form package:<name>, so its
            // scheme-specific part is the package name. Records for that name are deleted, so the
            // package can no longer be elected.
            String packageName = uri != null ? uri.getSchemeSpecificPart() : null;

            if (!CollectionUtils.isEmpty(processesData)) {
                for (ProcessData processData : processesData) {
                    if (processData.getPackageName().equals(packageName))
                        processData.delete();
                }
            }
        } catch (CoreStorageUnknownClassException | CoreStorageReadException | CoreStorageInitializationException | CoreStorageObjectDeleteException e) {
            // do nothing
        }
    }

    /**
     * Uses the note's next-track duration as oldLocationTime, or 0 without a note, and sets the
     * next wake-up for FocusSdkService.
     */
    private static void updateScheduler(Context context, NextScheduleDuration note) {
        long oldLocationTime;

        if (note != null) {
            oldLocationTime = note.getNextTrackDurationInMillis();
        } else {
            oldLocationTime = 0;
        }

        setNextScheduleWakeUp(context, saveNextSchedulingInfo(context, oldLocationTime));
    }

    /**
     * Handles both package removals and this SDK's own step broadcasts. Every step arrives as an
     * intent whose action is PREDICT_LOCATION.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        /**
         * if SDK state is not perfect it proceeds no further
         */
        if (FocusSdkState.ALL_OK.equals(StateUtils.getSdkState(context))) {

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                // When the package is being replaced during an update, its process record is kept.
                if (!replacing) {
                    updateProcessTable(context, intent);
                }
            } else if (intent.getAction().equals("com.zennoza.intent.action.PREDICT_LOCATION")) {
                // the broadcast's own action tells which step this is
                final PredictLocationBroadcast broadcast = new PredictLocationBroadcast(context, intent);

                String action = broadcast.getAction();
                switch (action) {
                    case "com.zennoza.intent.action.PREDICT_LOCATION": {
                        // A request from another package carries only its scan mode; params are
                        // not passed between packages.
                        processPredictLocationRequest(context, broadcast.getScanMode(), null);
                        break;
                    }
                    case "com.zennoza.intent.action.PREDICT_LOCATION_ACCEPT": {
                        // when there's a request then it is accepted
                        if (LocationProviderManager.acceptTimeoutTask != null) {
                            // if there's no request then no need to reset any alarm
                            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Service.ALARM_SERVICE);
                            // Only a package that sent a request has acceptTimeoutTask set. It
                            // cancels the accept alarm and, when the elected provider is another
                            // package, starts the 48000 ms result alarm.
                            alarmManager.cancel(LocationProviderManager.acceptTimeoutTask);

                            // set result timeout if not self broadCast
                            if (elected != null && !elected.getPackageName().equals(context.getPackageName())) {
                                setResultTimeout(context);
                            }
                        }
                        // else no process data exists
                        break;
                    }
                    case "com.zennoza.intent.action.PREDICT_LOCATION_AT": {
                        onAcceptTimeout(context);
                        break;
                    }
                    case "com.zennoza.intent.action.PREDICT_LOCATION_RT": {
                        onResultTimeout(context);
                        break;
                    }
                    case "com.zennoza.intent.action.PREDICT_LOCATION_WT": {
                        onWaitTimeout(context, intent);
                        break;
                    }
                    case "com.zennoza.intent.action.PREDICT_LOCATION_RESULT":
                        try {
                            if (!DataHelper.isInitialized())
                                DataHelper.initialize(context);
                            // Every result is stored as a LocationRequestInfo with its key, scan
                            // time and a new id from StringUtils.getUuid(6), so getLocationByKey
                            // can find and serve it.
                            LocationRequestInfo request = new LocationRequestInfo()
                                    .setLocationKey(broadcast.getLocationKey())
                                    .setScanTime(broadcast.getScanTime())
                                    .setRequestId(StringUtils.getUuid(6));
                            // GPS data is attached only when a latitude is present; a missing
                            // longitude or accuracy defaults to 0.
                            if (intent.hasExtra("com.zennoza.intent.extra.gps.latitude")) {
                                final GPSReading gpsReading = new GPSReading().setLatitude(intent.getDoubleExtra("com.zennoza.intent.extra.gps.latitude", 0));
                                gpsReading.setLongitude(intent.getDoubleExtra("com.zennoza.intent.extra.gps.longitude", 0));
                                gpsReading.setLocationRadius(intent.getDoubleExtra("com.zennoza.intent.extra.gps.accuracy", 0));

                                request.setGpsReading(gpsReading);
                            }
                            try {
                                // Save failures are ignored, and the id is still put on the
                                // broadcast below.
                                request.setCreatedAt(ServerDate.getInstance(context).getDate()).save();
                            } catch (CoreStorageObjectSaveException e) {
                            }

                            // With the id on the intent, getLocationByKey fetches this record by
                            // id instead of matching by scan time.
                            broadcast.getIntent().putExtra("com.zennoza.intent.extra.REQUEST_ID", request.getRequestId());
                            final UserConfiguration userConfiguration = UserConfiguration.getConfiguration();
                            final ClientConfiguration clientConfiguration = ClientConfiguration.getConfiguration();
                            if (ClientServiceLevel.ENABLED.equals(clientConfiguration.getClientServiceLevel()) && UserServiceLevel.ALL_SERVICES_ON.equals(userConfiguration.getUserServiceLevel())) {

                                NextScheduleDuration schedulingDecision = (NextScheduleDuration) intent.getSerializableExtra("com.zennoza.intent.extra.SCHEDULING_INFO");
                                // A result this package sent for itself with a key, arriving after
                                // elected was cleared, gets a fresh elected record so that
                                // postProcessResult treats it as managed.
                                if (elected == null) {
                                    if (broadcast.getLocationKey() != null && context.getPackageName().equals(broadcast.getSender())) {
                                        elected = new ProcessData(context.getPackageName(), ServerDate.getInstance(context).getDate());
                                    }
                                }

                                postProcessResult(context, broadcast, schedulingDecision);

                                // Params are sent before resetVariables below clears scanMode and
                                // params.
                                if (ScanMode.ON_DEMAND.equals(scanMode)) {
                                    sendParamsByKey(context, scanMode, params);
                                }
                            } else if (UserServiceLevel.BACKGROUND_TRACKING_OFF.equals(userConfiguration.getUserServiceLevel()) || ClientServiceLevel.BACKGROUND_TRACKING_DISABLED.equals(clientConfiguration.getClientServiceLevel())) {
                                // With background tracking off, only on-demand results are
                                // processed, and without a scheduling note.
                                if (ScanMode.ON_DEMAND.equals(scanMode)) {
                                    postProcessResult(context, broadcast, null);
                                    sendParamsByKey(context, scanMode, params);
                                }
                            }

                            // ignore self or others tasks
                            resetVariables();
                        } catch (CoreStorageInitializationException e) {
                            // There's no local db
                        } finally {
                            // Runs even when storage cannot be initialized, so a key left
                            // unavailable does not keep waiting packages blocked past this result.
                            setLocationKeyAvailable(context, true);
                        }

                        // Old requests are pruned after every handled result, including when
                        // storage initialization failed above.
                        removeOldRequests(context);
                        break;
                }
            }
        }
    }
}
