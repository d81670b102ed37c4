/*
 * Stores, per location key, how many milliseconds to wait before the next tracking run, along with
 * a scan time and a creation time, in the shared database table named FocusSchedulerDuration.
 */
package com.zennoza.android.sdk.services.consensus;

import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;

import io.protostuff.Tag;

import java.util.Date;

@FocusDataObject(database="shared",tableName="FocusSchedulerDuration")

public class NextScheduleDuration extends CoreStorageObject {
	/**
	 * Uses the same tag numbers 200 to 203 as LocationKey, since tags only need to be unique
	 * within one class.
	 */
	@Tag(200)
	@PrimaryKey
	private String locationKey;
	/**
	 * Held as a plain long with no check, so zero or negative values are stored as given; 90
	 * seconds would be stored as 90000.
	 */
	@Tag(201)
	private long nextTrackDurationInMillis;
	@Tag(202)
	private Date scanTime;
	@Tag(203)
	private Date createdAt;

	@Ignore
	private static final long serialVersionUID = 283870254813151664L;

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getLocationKey() {
		return locationKey;
	}

	public long getNextTrackDurationInMillis() {
		return nextTrackDurationInMillis;
	}

	public Date getScanTime() {
		return scanTime;
	}

	public NextScheduleDuration setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
		return this;
	}

	public NextScheduleDuration setLocationKey(String locationKey) {
		this.locationKey = locationKey;
		return this;
	}

	public NextScheduleDuration setNextTrackDurationInMillis(long nextTrackDurationInMillis) {
		this.nextTrackDurationInMillis = nextTrackDurationInMillis;
		return this;
	}

	public NextScheduleDuration setScanTime(Date scanTime) {
		this.scanTime = scanTime;
		return this;
	}
}
