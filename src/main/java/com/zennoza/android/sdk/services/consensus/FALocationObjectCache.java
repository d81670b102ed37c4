/*
 * Stores one FALocationObject in the private table FALocationObjectCache, keyed by locationKey.
 * Alongside it the record keeps when the location was scanned and when the entry was last updated.
 * The class is a plain persisted record whose setters return this for chaining. It never fills the
 * timestamps or checks the key itself, so callers must set them before saving.
 */
package com.zennoza.android.sdk.services.consensus;

import com.zennoza.android.sdk.base.api.getLocationDataByClient.v0.FALocationObject;
import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

@FocusDataObject(database = "private", tableName = "FALocationObjectCache")
public class FALocationObjectCache extends CoreStorageObject {

	@Ignore
	private static final long serialVersionUID = 1155425936965505610L;

	/**
	 * Tags here start at 300. Each number fixes the field's slot in the serialized form and must
	 * stay unchanged once records exist.
	 */
	@Tag(300)
	private FALocationObject faLocation;

	@Tag(301)
	@PrimaryKey
	private String locationKey;

	/**
	 * Set only by the caller; nothing in this class derives it from faLocation or lastUpdatedAt.
	 */
	@Tag(302)
	private Date scanTime;

	@Tag(303)
	private Date lastUpdatedAt;

	public FALocationObjectCache() {
	}

	/**
	 * @return the faLocation
	 */
	public FALocationObject getFaLocation() {
		return faLocation;
	}

	/**
	 * @return the lastUpdatedAt
	 */
	public Date getLastUpdatedAt() {
		return lastUpdatedAt;
	}

	/**
	 * @return the locationKey
	 */
	public String getLocationKey() {
		return locationKey;
	}

	/**
	 * @return the scanTime
	 */
	public Date getScanTime() {
		return scanTime;
	}

	/**
	 * @param faLocation
	 *            the faLocation to set
	 */
	public FALocationObjectCache setFaLocation(FALocationObject faLocation) {
		this.faLocation = faLocation;
        return this;
	}

	/**
	 * @param lastUpdatedAt
	 *            the lastUpdatedAt to set
	 */
	public FALocationObjectCache setLastUpdatedAt(Date lastUpdatedAt) {
		this.lastUpdatedAt = lastUpdatedAt;
        return this;
	}

	/**
	 * @param locationKey
	 *            the locationKey to set
	 */
	public FALocationObjectCache setLocationKey(String locationKey) {
		this.locationKey = locationKey;
        return this;
	}

	/**
	 * @param scanTime
	 *            the scanTime to set
	 */
	public FALocationObjectCache setScanTime(Date scanTime) {
		this.scanTime = scanTime;
        return this;
	}

	@Override
	public String toString() {
		// Unlike the configuration records, the output does not append super.toString().
		return "FALocationObjectCache{" +
				"faLocation=" + faLocation +
				", locationKey='" + locationKey + '\'' +
				", scanTime=" + scanTime +
				", lastUpdatedAt=" + lastUpdatedAt +
				'}';
	}
}
