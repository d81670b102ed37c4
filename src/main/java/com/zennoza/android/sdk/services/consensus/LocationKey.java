/*
 * Describes one location key as a record stored in the database named shared, keyed by the key
 * string and carrying an availability flag, a scan time and a creation time. Every setter returns
 * the same object, so a record can be filled with chained calls.
 */
package com.zennoza.android.sdk.services.consensus;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

/**
 * All the information regarding a location key
 */

@FocusDataObject(database = "shared")
public class LocationKey extends CoreStorageObject {
	/**
	 * The protostuff tag numbers fix each field's identity in the serialized form, so changing
	 * them breaks reading of data already written.
	 */
	@Tag(200)
	@PrimaryKey
	private String locationKey;
	@Tag(201)
	private boolean availability;
	@Tag(202)
	private Date scanTime;
	@Tag(203)
	private Date createdAt;

	@Ignore
	private static final long serialVersionUID = 232555026608745084L;

	public boolean getAvailability() {
		return availability;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getLocationKey() {
		return locationKey;
	}

	public Date getScanTime() {
		return scanTime;
	}

	/**
	 * Returns the same value as getAvailability, since both read the one field.
	 */
	public boolean isAvailable() {
		return getAvailability();
	}

	public LocationKey setAvailability(boolean availability) {
		this.availability = availability;
		return this;
	}

	public LocationKey setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
		return this;
	}

	public LocationKey setLocationKey(String locationKey) {
		this.locationKey = locationKey;
		return this;
	}

	public LocationKey setScanTime(Date scanTime) {
		this.scanTime = scanTime;
		return this;
	}

	@Override
	public String toString() {
		return "LocationKey{" +
				"locationKey='" + locationKey + '\'' +
				", availability=" + availability +
				", scanTime=" + scanTime +
				", createdAt=" + createdAt +
				'}' + super.toString();
	}
}
