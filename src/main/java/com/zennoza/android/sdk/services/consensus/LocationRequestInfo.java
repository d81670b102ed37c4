/*
 * Records one location request in the database named private, keyed by request id and tying it to
 * a location key, a scan time, a creation time, a GPS reading and whether it has been served.
 * Setters return this, so a record can be built in one chained expression.
 */
package com.zennoza.android.sdk.services.consensus;

import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;
import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

@FocusDataObject(database="private",tableName = "LocationRequestInfo")

public class LocationRequestInfo extends CoreStorageObject {
	@PrimaryKey
	@Tag(300)
	private String requestId;
	@Tag(301)
	private String locationKey;
	@Tag(302)
	private Date scanTime;
	@Tag(303)
	private Date createdAt;
	/**
	 * A new request starts unserved, and only setIsServed changes the flag.
	 */
	@Tag(304)
	private boolean isServed = false;
	/**
	 * The tags here run from 300 to 305, apart from the 200 series used by LocationKey, so a new
	 * field needs a tag not yet used in this class.
	 */
	@Tag(305)
	private GPSReading gpsReading;

	@Ignore
	private static final long serialVersionUID = 5743532703312340142L;

	public Date getCreatedAt() {
		return createdAt;
	}

	public GPSReading getGpsReading() {
		return gpsReading;
	}

	public boolean getIsServed() {
		return isServed;
	}

	public String getLocationKey() {
		return locationKey;
	}

	public String getRequestId() {
		return requestId;
	}

	public Date getScanTime() {
		return scanTime;
	}

	public LocationRequestInfo setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
		return this;
	}

	public LocationRequestInfo setGpsReading(GPSReading gpsReading) {
		this.gpsReading = gpsReading;
		return this;
	}

	public LocationRequestInfo setIsServed(boolean served) {
		isServed = served;
		return this;
	}

	public LocationRequestInfo setLocationKey(String locationKey) {
		this.locationKey = locationKey;
		return this;
	}

	public LocationRequestInfo setRequestId(String requestId) {
		this.requestId = requestId;
		return this;
	}

	public LocationRequestInfo setScanTime(Date scanTime) {
		this.scanTime = scanTime;
		return this;
	}

	@Override
	public String toString() {
		// Prints this class's own fields first, then the text of CoreStorageObject.toString after
		// a space.
		return "LocationRequestInfo{" +
				"requestId='" + requestId + '\'' +
				", locationKey='" + locationKey + '\'' +
				", scanTime=" + scanTime +
				", createdAt=" + createdAt +
				", isServed=" + isServed +
				", gpsReading=" + gpsReading +
				"} " + super.toString();
	}
}
