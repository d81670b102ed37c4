/*
 * Response message for a location prediction, carrying the next tracking interval, post-processing
 * and BLE-scan flags, a read time, a location key and a GPS reading. Setters return this so a
 * response can be built in one chain, and fields are tagged for protostuff encoding.
 */
package com.zennoza.android.sdk.base.api.predictLocation.v0;

import com.zennoza.android.sdk.androidbase.common.BaseResponse;
import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.Date;

public class PredictLocationResponse extends BaseResponse implements Serializable {
	/**
	 * Changing this value makes Java serialization reject instances written with the old one.
	 */
	private static final long serialVersionUID = -6685732329512723601L;

	/**
	 * Boxed Long, so it stays null when unset; unboxing it into a long would then throw a
	 * NullPointerException.
	 */
	@Tag(100)
	private Long nextTrackTimeInSeconds;

	/**
	 * Primitive flags default to false when never set.
	 */
	@Tag(101)
	private boolean shouldPostProcess;

	@Tag(102)
	private Date readTime;

	@Tag(103)
	private String locationKey;

	@Tag(104)
	private boolean nextBleScanNeeded;

	@Tag(105)
	private GPSReading gpsReading;

	public GPSReading getGpsReading() {
		return gpsReading;
	}

	public String getLocationKey() {
		return locationKey;
	}

	/**
	 * This boolean getter uses the get prefix, unlike isShouldPostProcess below.
	 */
	public boolean getNextBleScanNeeded() {
		return nextBleScanNeeded;
	}

	public Long getNextTrackTimeInSeconds() {
		return nextTrackTimeInSeconds;
	}

	public Date getReadTime() {
		return readTime;
	}

	public boolean isShouldPostProcess() {
		return shouldPostProcess;
	}

	public PredictLocationResponse setGpsReading(GPSReading gpsReading) {
		this.gpsReading = gpsReading;
		return this;
	}

	public PredictLocationResponse setLocationKey(String locationKey) {
		this.locationKey = locationKey;
		return this;
	}

	public PredictLocationResponse setNextBleScanNeeded(boolean nextBleScanNeeded) {
		this.nextBleScanNeeded = nextBleScanNeeded;
		return this;
	}

	public PredictLocationResponse setNextTrackTimeInSeconds(Long nextTrackTimeInSeconds) {
		this.nextTrackTimeInSeconds = nextTrackTimeInSeconds;
		return this;
	}

	public PredictLocationResponse setReadTime(Date readTime) {
		this.readTime = readTime;
		return this;
	}

	public PredictLocationResponse setShouldPostProcess(boolean shouldPostProcess) {
		this.shouldPostProcess = shouldPostProcess;
		return this;
	}

	@Override
	public String toString() {
		// Only locationKey is wrapped in single quotes, so a null key prints as 'null' with the
		// quotes.
		return "PredictLocationResponse{" +
			     "nextTrackTimeInSeconds=" + nextTrackTimeInSeconds +
			     ", shouldPostProcess=" + shouldPostProcess +
			     ", readTime=" + readTime +
			     ", locationKey='" + locationKey + '\'' +
			     ", nextBleScanNeeded=" + nextBleScanNeeded +
			     ", gpsReading=" + gpsReading +
			     "} " + super.toString();
	}
}
