/*
 * Fetches location data for a location key from the server and turns the server's location object
 * into the SDK's common FALocation. GetLocationByClientApi builds the request in onPrepare from
 * its key and scan time. After the call, getStatusOnPostExecute reschedules the next tracking
 * wake-up, maps the response into a status plus location wrapper, and, when a pending
 * LocationRequestInfo matches the request id, writes the result to the FALocationObjectCache
 * store. Callers are told through FocusInternalBroadcast messages. The setters must be called
 * before execution, because onPrepare and the post-execute step read the fields they set.
 */
package com.zennoza.android.sdk.services.impl;

import android.app.IntentService;
import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FABrandObject;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FAFence;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FAFenceAttribute;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FALocationObject;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FAProperty;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.GetLocationByClientRequest;
import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.GetLocationByClientResponse;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.common.internal.wrappers.FALocationObjectInternalWrapper;
import com.zennoza.android.sdk.common.location.FACategoryObject;
import com.zennoza.android.sdk.common.location.FAGPSData;
import com.zennoza.android.sdk.common.location.FALocation;
import com.zennoza.android.sdk.common.location.FALocationAttribute;
import com.zennoza.android.sdk.common.location.SectionType;
import com.zennoza.android.sdk.common.messaging.StatusCode;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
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
import com.zennoza.android.sdk.services.utils.StatusCodeUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Only a holder for the nested API class; the private constructor blocks instances.
 */
public class FocusLocationDataManagementService {

    /**
     * One configured call to the get-location-by-client endpoint, typed by FocusApi as request,
     * raw response and wrapped result. Instances are filled through the chained setters and then
     * run with execute.
     */
    static class GetLocationByClientApi extends FocusApi<GetLocationByClientRequest, GetLocationByClientResponse, FALocationObjectInternalWrapper> {

        private static final long serialVersionUID = -1924241969735690014L;
        /**
         * Sent as the request key and used as the primary key when looking up an existing cache
         * entry; may be filled from the stored LocationKey after the call.
         */
        private String locationKey;
        /**
         * Id of the pending LocationRequestInfo; when null, a successful response is still
         * reported as "0.FALNF" and nothing is cached or broadcast.
         */
        private String requestId;
        /**
         * Fallback track time passed to the scheduler when the server is unreachable or sends no
         * next track time; it takes the place of the server's seconds value after that value is
         * multiplied by 1000.
         */
        private long predictLocationNextTrackTime;
        /**
         * Read time sent with the request; also stored as the scan time when the cache starts
         * empty.
         */
        private Date scanTime;

        public GetLocationByClientApi() {
        }

        public GetLocationByClientApi(String locationKey) {
            this.locationKey = locationKey;
        }

        public GetLocationByClientApi(String locationKey, String requestId) {
            this.locationKey = locationKey;
            this.requestId = requestId;
        }

        /**
         * Copies a server category into a new common category, moving only its name. The two
         * stacks are popped in step, so each base object pairs with the common object pushed
         * alongside it. With only the root pushed, the loop runs once and returns that root.
         */
        private static FACategoryObject baseToCommon(com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject categoryObject) {
            Stack<FACategoryObject> faCategoryObjectStack = new Stack<FACategoryObject>();
            FACategoryObject categoryObjectToReturn = new FACategoryObject();
            faCategoryObjectStack.push(categoryObjectToReturn);
            Stack<com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject> baseFACategoryObjectStack = new Stack<com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject>();
            baseFACategoryObjectStack.push(categoryObject);
            while (!baseFACategoryObjectStack.isEmpty()) {
                com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject baseFACategoryObject = baseFACategoryObjectStack.pop();
                FACategoryObject commonsFACategoryObject = faCategoryObjectStack.pop();
                commonsFACategoryObject.setName(baseFACategoryObject.getName());
            }
            return categoryObjectToReturn;
        }

        /**
         * Builds a common FALocation that carries the response code and message, then copies
         * fields group by group. Country and city are always set. Property data is copied only
         * when a property exists, and fence data only when a fence exists. A missing collection
         * becomes an empty set or map rather than null. If the fence is null, GPS data is left
         * unset even when the object has a reading.
         */
        public static FALocation baseToCommonsLocation(FALocationObject baseFALocationObject, String code, String message) {
            FALocation commonsFALocation = new FALocation(code, message);
            commonsFALocation.setCountry(baseFALocationObject.getCountry())
                    .setCity(baseFALocationObject.getCity());

            // Locality is optional; without it, the city locality stays unset.
            if (baseFALocationObject.getLocality() != null) {
                commonsFALocation.setCityLocality(baseFALocationObject.getLocality().getFullName());
            }

            FAProperty baseFAProperty = baseFALocationObject.getProperty();
            if (baseFAProperty != null) {
                commonsFALocation.setBuildingName(baseFAProperty.getName());

                // A HashSet, so categories that compare equal collapse into one entry.
                Set<FACategoryObject> allBuildingCharacteristics = new HashSet<FACategoryObject>();
                List<com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject> buildingCharacteristics = baseFAProperty.getCategoryList();
                if (!CollectionUtils.isEmpty(buildingCharacteristics)) {
                    for (com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject factegoryObjectBuilding : buildingCharacteristics) {
                        allBuildingCharacteristics.add(baseToCommon(factegoryObjectBuilding));
                    }
                }
                commonsFALocation.setBuildingCharacteristics(allBuildingCharacteristics);
            }

            FAFence baseFAFence = baseFALocationObject.getFence();
            if (baseFAFence != null) {
                // Section type passes through the converter, which gives null for a null or
                // unmapped value.
                commonsFALocation.setLocationName(baseFAFence.getName())
                        .setFullAddress(baseFAFence.getAddress())
                        .setSectionInfo(baseFAFence.getSectionInfo())
                        .setClientLocationIdentifier(baseFALocationObject.getClientLocationIdentifier())
                        .setSectionType(convertBaseSectionTypeToCommonSectionType(baseFAFence.getSectionType()));

                FABrandObject primaryBrand = baseFAFence.getPrimaryBrand();
                if (primaryBrand != null) {
                    commonsFALocation.setPrimaryBrand(primaryBrand.getName());
                }

                // Brands are reduced to their names; two brands with the same name give one entry.
                Set<String> allSecondaryBrands = new HashSet<String>();
                Set<FABrandObject> secondaryBrands = baseFAFence.getSecondaryBrands();
                if (!CollectionUtils.isEmpty(secondaryBrands)) {
                    for (FABrandObject brand : secondaryBrands) {
                        allSecondaryBrands.add(brand.getName());
                    }
                }
                commonsFALocation.setSecondaryBrands(allSecondaryBrands);

                GPSReading gpsReading = baseFALocationObject.getGpsReading();

                if (gpsReading != null) {
                    FAGPSData gpsDataToReturn = new FAGPSData();
                    gpsDataToReturn.setLatitude(gpsReading.getLatitude());
                    gpsDataToReturn.setLongitude(gpsReading.getLongitude());
                    // Accuracy is set only when the server sent a radius, so a missing radius
                    // keeps FAGPSData's default.
                    if (gpsReading.getLocationRadius() != null) {
                        gpsDataToReturn.setAccuracy(gpsReading.getLocationRadius());
                    }
                    commonsFALocation.setGpsData(gpsDataToReturn);
                }

                Set<FACategoryObject> allLocationCategories = new HashSet<FACategoryObject>();
                List<com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject> locationCategories = baseFAFence.getCategoryList();
                if (!CollectionUtils.isEmpty(locationCategories)) {
                    for (com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FACategoryObject locationCategory : locationCategories) {
                        allLocationCategories.add(baseToCommon(locationCategory));
                    }
                }
                commonsFALocation.setLocationCategories(allLocationCategories);

                // Keyed by attribute name, so a later attribute with a repeated name replaces the
                // earlier one. The value is cast to Serializable, which throws ClassCastException
                // at runtime for a value that is not serializable.
                Map<String, FALocationAttribute> allLocationAttributes = new HashMap<String, FALocationAttribute>();
                if (!CollectionUtils.isEmpty(baseFAFence.getFenceAttributes())) {
                    for (FAFenceAttribute locationAttribute : baseFAFence.getFenceAttributes()) {
                        allLocationAttributes.put(locationAttribute.getName(), new FALocationAttribute(locationAttribute.getName(), locationAttribute.getTypeAsMappingObject(), (Serializable) locationAttribute.getValue()));
                    }
                }
                commonsFALocation.setLocationAttributes(allLocationAttributes);
            }

            return commonsFALocation;
        }

        /**
         * Maps the server enum to the common enum by matching constant. Null input, or any
         * constant outside the five listed cases, returns null.
         */
        private static SectionType convertBaseSectionTypeToCommonSectionType(com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.SectionType baseSectionType) {
            SectionType commonSectionType = null;
            if (baseSectionType != null) {
                switch (baseSectionType) {
                    case ENTRY:
                        commonSectionType = SectionType.ENTRY;
                        break;
                    case EXIT:
                        commonSectionType = SectionType.EXIT;
                        break;
                    case INSIDE:
                        commonSectionType = SectionType.INSIDE;
                        break;
                    case OUTSIDE:
                        commonSectionType = SectionType.OUTSIDE;
                        break;
                    case ENTRY_EXIT:
                        commonSectionType = SectionType.ENTRY_EXIT;
                        break;
                }
            }
            return commonSectionType;
        }

        /**
         * Makes sure storage is initialized, then reads the user and client default tracking
         * durations. Each duration falls back to 0 when its configuration or value is missing. It
         * passes the track time and both durations to SchedulerManager to work out and set the
         * next wake-up for the given IntentService class. If storage cannot be initialized,
         * nothing is scheduled.
         */
        static void setNextScheduleWakeUp(Context context, long trackTime, Class<? extends IntentService> pendingIntentClass) {
            long clientTrackDurationInMillisInt;
            long userTrackDurationInMillisInt = 0;
            try {
                if (!DataHelper.isInitialized()) {
                    // The configuration reads below rely on initialized storage, so initialization
                    // comes first.
                    DataHelper.initialize(context);
                }

                if (UserConfiguration.getConfiguration() != null && UserConfiguration.getConfiguration().getUserDefaultTrackingDuration() != null) {
                    userTrackDurationInMillisInt = UserConfiguration.getConfiguration().getUserDefaultTrackingDuration().longValue();
                }

                clientTrackDurationInMillisInt = 0;
                if (ClientConfiguration.getConfiguration() != null && ClientConfiguration.getConfiguration().getClientDefaultTrackingDuration() != null) {
                    clientTrackDurationInMillisInt = ClientConfiguration.getConfiguration().getClientDefaultTrackingDuration().longValue();
                }
                SchedulerManager.setNextSchedule(context,
                        SchedulerManager.getNextSchedulingInfo(SchedulerManager.nextScheduleWakeUp(context, trackTime, userTrackDurationInMillisInt, clientTrackDurationInMillisInt)),
                        pendingIntentClass);
            } catch (CoreStorageInitializationException e) {
                // A failed initialization skips scheduling quietly; unchecked exceptions from the
                // scheduler still propagate.
                return;
            }

        }

        /**
         * Delegates to FocusApi, giving the response class for deserialization.
         */
        @Override
        public void execute(Context context, GetLocationByClientRequest request) {
            super.execute(context, request, GetLocationByClientResponse.class);
        }

        /**
         * Runs after the network call, and its branches are chosen by the response. A null
         * response means the server was unreachable. Otherwise the wake-up is rescheduled first,
         * then the result is chosen from the request id, the location object and the code. Every
         * branch sets responseToReturn before the return.
         */
        @Override
        protected StatusCodeObjectWrapper<FALocationObjectInternalWrapper> getStatusOnPostExecute(Context context) {
            StatusCodeObjectWrapper<FALocationObjectInternalWrapper> responseToReturn;

            if (getApiResponseObject() == null) {
                // Without a response, the predicted time is the only track time available.
                setNextScheduleWakeUp(context, predictLocationNextTrackTime, this.getCentralService());
                new FocusInternalBroadcast(context).setFailureCause("Server Unreachable, We have saved your request").sendLocationBroadcast();
                responseToReturn = new StatusCodeObjectWrapper<FALocationObjectInternalWrapper>(StatusCodeUtils.serverUnreachableFailure(), null);
            } else {

                FALocationObject baseFALocationObject = getApiResponseObject().getLocationObject();
                // The server sends seconds and the scheduler is given milliseconds. For example,
                // 300 becomes 300000, while a null value falls back to
                // predictLocationNextTrackTime.
                setNextScheduleWakeUp(context,
                        getApiResponseObject().getNextTrackTimeInSeconds() == null ? predictLocationNextTrackTime : (getApiResponseObject().getNextTrackTimeInSeconds().longValue() * 1000L), this.getCentralService());

                // Without a request id there is no pending request to serve, so the location is
                // dropped and "0.FALNF" is returned with no broadcast.
                if (requestId == null) {
                    responseToReturn = new StatusCodeObjectWrapper<FALocationObjectInternalWrapper>(StatusCode.newStatusCode("0.FALNF", null), null);
                } else if (baseFALocationObject == null || getApiResponseObject().getCode().equals("0.FALNF")) {
                    // Broadcasts only the request id, so listeners for this request are told that
                    // no location came back.
                    new FocusInternalBroadcast(context).setRequestId(requestId).sendLocationBroadcast();
                    responseToReturn = new StatusCodeObjectWrapper<FALocationObjectInternalWrapper>(StatusCode.newStatusCode("0.FALNF", null), null);

                } else {
                    // Conversion happens here, before the cache step. The GPS fallback applied
                    // later changes only the server object, so it does not reach this returned
                    // location.
                    FALocation commonsFALocation = FocusLocationDataManagementService.GetLocationByClientApi.baseToCommonsLocation(baseFALocationObject,
                            getApiResponseObject().getCode(), getApiResponseObject().getMessage());

                    // The success result is fixed before any storage work, so the storage failures
                    // caught below do not change what the caller receives.
                    responseToReturn = new StatusCodeObjectWrapper<FALocationObjectInternalWrapper>(
                            StatusCode.successfulStatusCode(),
                            new FALocationObjectInternalWrapper().setLocationObject(commonsFALocation));
                    try {
                        if (!DataHelper.isInitialized()) {
                            DataHelper.initialize(context);
                        }
                        // If either the key or the scan time is missing, both are replaced from
                        // the first stored LocationKey, when one exists.
                        if (locationKey == null || scanTime == null) {
                            List<LocationKey> allLocationKeys = DataHelper.getInstance().getAll(LocationKey.class, 0, 1);
                            if (!CollectionUtils.isEmpty(allLocationKeys) && allLocationKeys.get(0) != null) {
                                locationKey = allLocationKeys.get(0).getLocationKey();
                                scanTime = allLocationKeys.get(0).getScanTime();
                            }
                        }
                        // Up to 1000 cache entries are read; whether the list is empty decides
                        // whether cleanup and lookup run.
                        List<FALocationObjectCache> allLocations = DataHelper.getInstance().getAll(FALocationObjectCache.class, 0, 1000);
                        LocationRequestInfo locationRequestInfo = DataHelper.getInstance().get(LocationRequestInfo.class, requestId);
                        // Caching and broadcasting happen only for a request that was recorded in
                        // storage; an unknown request id leaves storage untouched.
                        if (locationRequestInfo != null) {
                            FALocationObject locationObject = getApiResponseObject().getLocationObject();
                            // This is the same object converted above. Its GPS reading is filled
                            // from the original request only when the server sent none, and only
                            // the cached copy receives it.
                            if (locationObject.getGpsReading() == null && locationRequestInfo.getGpsReading() != null) {
                                locationObject.setGpsReading(locationRequestInfo.getGpsReading());
                            }
                            if (CollectionUtils.isEmpty(allLocations)) {
                                // For an empty cache, a new entry is saved with the scan time held
                                // by this API object, not the server's read time.
                                new FALocationObjectCache().setFaLocation(locationObject).setLocationKey(locationKey).setScanTime(scanTime).setLastUpdatedAt(ServerDate.getInstance(context).getDate()).save();
                                locationRequestInfo.setIsServed(true).save();
                                new FocusInternalBroadcast(context).setRequestId(locationRequestInfo.getRequestId()).sendLocationBroadcast();
                            } else {
                                // Cleanup runs before the lookup, so an entry it removes is not
                                // found and is created again below.
                                LocationUtils.performCacheCleanUp(context, allLocations);
                                FALocationObjectCache faLocationObjectCache = DataHelper.getInstance().get(FALocationObjectCache.class, this.locationKey);
                                if (faLocationObjectCache == null) {
                                    // A new entry takes the server's read time as its scan time,
                                    // unlike the empty-cache branch.
                                    faLocationObjectCache = new FALocationObjectCache().setLocationKey(locationKey).setLastUpdatedAt(ServerDate.getInstance(context).getDate()).setFaLocation(locationObject).setScanTime(getApiResponseObject().getReadTime());
                                    // Here the request is marked served before the cache entry is
                                    // saved; the update branch below saves in the opposite order.
                                    locationRequestInfo.setIsServed(true).save();
                                    faLocationObjectCache.save();
                                    new FocusInternalBroadcast(context).setRequestId(locationRequestInfo.getRequestId()).sendLocationBroadcast();
                                } else {
                                    // An existing entry keeps its key and gets a new timestamp,
                                    // location and the server read time.
                                    faLocationObjectCache.setLastUpdatedAt(ServerDate.getInstance(context).getDate()).setFaLocation(locationObject).setScanTime(getApiResponseObject().getReadTime());
                                    faLocationObjectCache.save();
                                    locationRequestInfo.setIsServed(true).save();
                                    new FocusInternalBroadcast(context).setRequestId(locationRequestInfo.getRequestId()).sendLocationBroadcast();
                                }
                            }
                        }
                    } catch (CoreStorageInitializationException e) {
                    } catch (CoreStorageUnknownClassException e) {
                    } catch (CoreStorageObjectSaveException e) {
                    } catch (CoreStorageReadException e) {
                    } catch (SerializationException e) {
                    }
                }
            }
            return responseToReturn;
        }

        /**
         * Builds the outgoing request from the current key and scan time; either can be null if no
         * setter was called.
         */
        @Override
        protected GetLocationByClientRequest onPrepare(Context context) {
            return new GetLocationByClientRequest().setLocationKey(locationKey).setReadTime(scanTime);
        }

        /**
         * Chained setters return this so a call can be configured in one expression before
         * execute.
         */
        public GetLocationByClientApi setLocationKey(String locationKey) {
            this.locationKey = locationKey;
            return this;
        }

        public GetLocationByClientApi setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Expected in the same unit the scheduler receives from the seconds-to-milliseconds
         * conversion in getStatusOnPostExecute.
         */
        public GetLocationByClientApi setPredictLocationNextTrackTime(long predictLocationNextTrackTime) {
            this.predictLocationNextTrackTime = predictLocationNextTrackTime;
            return this;
        }

        public GetLocationByClientApi setScanTime(Date scanTime) {
            this.scanTime = scanTime;
            return this;
        }
    }


    /**
     * Private so the outer class cannot be instantiated.
     */
    private FocusLocationDataManagementService() {
    }
}
