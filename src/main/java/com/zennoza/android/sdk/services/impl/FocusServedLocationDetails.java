/*
 * Runs the served-location-details call, carrying a location key and a read time. After the call
 * it schedules the next location-tracking wake-up. The setters return the same instance so callers
 * can chain them, as FocusServices.sendServedLocationDetails does. onPrepare copies the fields
 * into the request, and getStatusOnPostExecute takes the wake-up delay from the response when
 * present, otherwise from the predicted duration.
 */
package com.zennoza.android.sdk.services.impl;

import android.content.Context;

import com.zennoza.android.sdk.base.api.servedLocationDetailsByCache.v0.ServedLocationDetailsByCacheRequest;
import com.zennoza.android.sdk.base.api.servedLocationDetailsByCache.v0.ServedLocationDetailsByCacheResponse;
import com.zennoza.android.sdk.common.messaging.StatusCodeObjectWrapper;

import java.util.Date;

/**
 * Implementation of the Served Location API APIs. This data is sent to server.
 *
 */
public class FocusServedLocationDetails {

    private FocusServedLocationDetails() {}

    public static class ServedLocationDetailsApi extends
		FocusApi<ServedLocationDetailsByCacheRequest, ServedLocationDetailsByCacheResponse, Object> {

	/**
	 * Fixes the serialized form of this API object, which FocusServices.runApi places into an
	 * Intent extra when a central service class is given.
	 */
	private static final long serialVersionUID = 2477411657691738407L;

	private String locationKey;

	private Date readTime;

	/**
	 * Fallback wake-up delay used when the response has no next track time; stays 0 unless
	 * setPredictLocationNextTrackDuration is called.
	 */
	private long predictLocationNextTrackDuration;

	@Override
	public void execute(Context androidContext, ServedLocationDetailsByCacheRequest object) {
		// Delegates to the inherited three-argument execute, passing the response class so the
		// reply is read as ServedLocationDetailsByCacheResponse.
		execute(androidContext, object, ServedLocationDetailsByCacheResponse.class);
	}

	public String getLocationKey() {
	    return locationKey;
	}

	public Date getReadTime() {
	    return readTime;
	}

	@Override
	protected StatusCodeObjectWrapper<Object> getStatusOnPostExecute(Context context) {
	    // The server value is in seconds and is multiplied by 1000 as a long, so 90 becomes
	    // 90,000; the predicted duration in the else branch is passed unchanged.
	    if (getApiResponseObject() != null && getApiResponseObject().getNextTrackTimeInSeconds() != null) {
		// set the next wake up from the server response
			FocusLocationDataManagementService.GetLocationByClientApi.setNextScheduleWakeUp(context, getApiResponseObject().getNextTrackTimeInSeconds()*1000L, getCentralService());
	    } else {
		// If there is no available response data, use the predicted duration.
			FocusLocationDataManagementService.GetLocationByClientApi.setNextScheduleWakeUp(context, predictLocationNextTrackDuration, getCentralService());
	    }
	    return super.getStatusOnPostExecute(context);
	}
	    
	@Override
	protected ServedLocationDetailsByCacheRequest onPrepare(Context context) {
	    // The fields are read only here, so the setters must be called before the API is prepared
	    // or executed.
	    ServedLocationDetailsByCacheRequest request = new ServedLocationDetailsByCacheRequest().setLocationKey(locationKey)
		    .setReadTime(readTime);
	    return request;
	}

	public ServedLocationDetailsApi setLocationKey(String locationKey) {
	    this.locationKey = locationKey;
	    return this;
	}

	public ServedLocationDetailsApi setPredictLocationNextTrackDuration(long predictLocationNextTrackDuration) {
	    this.predictLocationNextTrackDuration = predictLocationNextTrackDuration;
	    return this;
	}

	public ServedLocationDetailsApi setReadTime(Date readTime) {
	    this.readTime = readTime;
	    return this;
	}

    }

}
