/*
 * Reads and writes location-scan records held in DataHelper storage. It resolves a stored
 * LocationRequestInfo into an FAInfoWrapper, preferring a cached FALocation for the recorded
 * location key and otherwise falling back to a GPS-based or placeholder location. It also deletes
 * expired FALocationObjectCache entries and replaces the stored NextScheduleDuration and
 * LocationKey records. The two lookups and the cache clean-up are static synchronized, so they
 * serialize on the LocationUtils class lock. Storage exceptions are caught inside each method and
 * become a null or unchanged result.
 */
package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;
import com.zennoza.android.sdk.common.FAInfoWrapper;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.location.FAGPSData;
import com.zennoza.android.sdk.common.location.FALocation;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageInitializationException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectDeleteException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageWriteException;
import com.zennoza.android.sdk.data.utils.ServerDate;
import com.zennoza.android.sdk.services.configurations.ClientConfiguration;
import com.zennoza.android.sdk.services.consensus.FALocationObjectCache;
import com.zennoza.android.sdk.services.consensus.LocationKey;
import com.zennoza.android.sdk.services.consensus.LocationRequestInfo;
import com.zennoza.android.sdk.services.consensus.NextScheduleDuration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Contains different useful utility methods for retrieving, updating location details in local database.
 */

public class LocationUtils {

    /**
     * Returns null when the id is null, no key is stored, the request info is missing or storage
     * reading fails. Key "0" skips the cache, and a key without a cache entry also falls through
     * to GPS. With GPS requested and a reading present, the GPS data is attached; otherwise a
     * location with the fixed identifier and no GPS data is returned. Both results carry the scan
     * time.
     */
    public static synchronized FAInfoWrapper getLocationObject(Context context, String locationId) {
        if(locationId == null) {
            return null;
        }

        // Called first because it initializes DataHelper when needed, which the later
        // DataHelper.getInstance() calls here rely on; the re-entrant class lock lets this nested
        // synchronized call proceed.
        String locationkey = getLocationkey(context, locationId);
        if (locationkey == null) {
            return null;
        }

        try {
            LocationRequestInfo locationRequestInfo = DataHelper.getInstance().get(LocationRequestInfo.class, locationId);
            //Check for valid scan results
            if(locationRequestInfo != null) {

                //Retrieve locationObject from cache
                if(!locationkey.equals("0")) {
                    FALocationObjectCache cache =
                            DataHelper.getInstance().get(FALocationObjectCache.class, locationkey);
                    if (cache != null) {
                        // The cached location is converted with the fixed "0" argument and null,
                        // then given the key it was cached under.
                        FALocation faLocation =
                                FocusLocationDataManagementService.GetLocationByClientApi.baseToCommonsLocation(cache.getFaLocation(), "0", null);
                        faLocation.setLocationKey(locationkey);

                        return FAInfoWrapper.newBuilder()
                                .setLocationObject(faLocation)
                                .setReadTime(locationRequestInfo.getScanTime())
                                .build();
                    }
                }

                //Retrieve GPS-location if enabled
                ClientConfiguration clientConfiguration = ClientConfiguration.getConfiguration();
                FALocation faGpsLocation = new FALocation("0.FALNF", null);
                if (clientConfiguration != null && clientConfiguration.getRequestGpsData() && locationRequestInfo.getGpsReading() != null) {
                    //Set GPS data
                    GPSReading scanResultGpsReading = locationRequestInfo.getGpsReading();
                    // Latitude, longitude and radius are unboxed to doubles, so the reading must
                    // have all three set.
                    faGpsLocation.setGpsData(new FAGPSData(scanResultGpsReading.getLatitude().doubleValue(), scanResultGpsReading.getLongitude().doubleValue(), scanResultGpsReading.getLocationRadius().doubleValue()));

                    return FAInfoWrapper.newBuilder()
                            .setReadTime(locationRequestInfo.getScanTime())
                            .setLocationObject(faGpsLocation)
                            .build();
                }
                return FAInfoWrapper.newBuilder()
                        .setLocationObject(faGpsLocation)
                        .setReadTime(locationRequestInfo.getScanTime())
                        .build();
            }
        } catch(CoreStorageUnknownClassException csucfe) {
        } catch(CoreStorageReadException csre) {
        } catch(SerializationException se){
        }
        return null;
    }

    /**
     * Initializes DataHelper on first use, then returns the key stored in this id's
     * LocationRequestInfo, or null when there is none or any storage step fails.
     */
    static synchronized String getLocationkey(Context context, String locationId) {
        try {
            if(!DataHelper.isInitialized()) {
                DataHelper.initialize(context);
            }
            LocationRequestInfo locationRequestInfo = DataHelper.getInstance().get(LocationRequestInfo.class, locationId);
            if(locationRequestInfo != null) {
                return locationRequestInfo.getLocationKey();
            }
        } catch(SerializationException se) {
        } catch (CoreStorageUnknownClassException csucfe) {
        } catch (CoreStorageReadException csre) {
        } catch (CoreStorageInitializationException csie) {
        }
        return null;
    }

    /**
     * Verify cache validity and delete cache objects whose expiration time has been reached.
     * @param context an application context.
     * @return current valid cache locations.
     */
    static synchronized List<FALocationObjectCache> performCacheCleanUp(Context context, List<FALocationObjectCache> cachedObjects) {
        // Expired entries are collected first and removed after the loop, because removing from
        // cachedObjects while iterating it would throw ConcurrentModificationException.
        List<FALocationObjectCache> expiredLocationsCache = new ArrayList<FALocationObjectCache>();
        for(FALocationObjectCache faLocationObjectCache : cachedObjects) {
            ClientConfiguration clientConfiguration = ClientConfiguration.getConfiguration();
            long validTime = ServerDate.getInstance(context).getTime();
            long startTime = faLocationObjectCache.getLastUpdatedAt().getTime();
            // The duration is compared against a millisecond difference. With a duration of 60000
            // and an entry updated at 100000, the entry is kept at server time 160000 and deleted
            // at 160001.
            if( (validTime - startTime) > clientConfiguration.getLocationDataCacheDuration()) {
                try {
                    faLocationObjectCache.delete();
                    // An entry whose delete fails is not added here, so it stays in the returned
                    // list.
                    expiredLocationsCache.add(faLocationObjectCache);
                } catch(CoreStorageObjectDeleteException csode) {
                }
            }
        }
        // The caller's list is modified in place and also returned.
        cachedObjects.removeAll(expiredLocationsCache);
        return cachedObjects;
    }

    /**
     * Save next schedule duration returned by the server.
     * @param context an application context.
     * @param locationKey location key for which next schedule duration is received.
     * @param delayInSeconds duration in seconds before next scheduled location scan.
     * @param scanTime timestamp at which location scan was initiated.
     */
    static NextScheduleDuration saveNextScheduleDuration(Context context, String locationKey, long delayInSeconds, Date scanTime) {
        NextScheduleDuration nextScheduleDuration = null;
        try {
            // Stored schedule durations are cleared first so the newly saved one replaces them; if
            // clearing or saving throws, null is returned.
            DataHelper.getInstance().removeAll(NextScheduleDuration.class);
            // Seconds become milliseconds, e.g. 45 becomes 45000.
            nextScheduleDuration = new NextScheduleDuration()
                    .setNextTrackDurationInMillis(delayInSeconds * 1000)
                    .setLocationKey(locationKey)
                    .setScanTime(scanTime)
                    .setCreatedAt(ServerDate.getInstance(context).getDate());
            nextScheduleDuration.save();
        } catch(CoreStorageUnknownClassException csucfe) {
            nextScheduleDuration = null;
        } catch(CoreStorageObjectSaveException csose) {
            nextScheduleDuration = null;
        }
        return nextScheduleDuration;
    }

    /**
     * Stores previously retrieved location scan key to enable reuse.
     * @param context an application context.
     * @param locationKey location key retrieved via scan.
     * @param schedulable true validates the scan key from being scheduled for next location scan,
     *                    otherwise invalidates.
     * @param locaionChangedAt scan key changed time from consensus scan result.
     */
    static void storeLocationScanKey(Context context, String locationKey, boolean schedulable,
                                          Date locaionChangedAt) {
        // A null change time falls back to the current server date, so the stored scan time is
        // never null.
        locaionChangedAt = locaionChangedAt == null ? ServerDate.getInstance(context).getDate() : locaionChangedAt;
        LocationKey locationScanKey = new LocationKey()
                .setLocationKey(locationKey)
                .setScanTime(locaionChangedAt)
                .setAvailability(schedulable)
                .setCreatedAt(ServerDate.getInstance(context).getDate());
        try {
            // removeAndSave replaces the stored LocationKey record; any serialization or storage
            // failure leaves the method returning normally with nothing reported.
            DataHelper.getInstance().removeAndSave(LocationKey.class, locationScanKey);
        } catch(SerializationException serializationException) {
        } catch(CoreStorageUnknownClassException csucfe) {
        } catch(CoreStorageKeyReadException cskre) {
        } catch(CoreStorageWriteException cswe) {
        }
    }
}
