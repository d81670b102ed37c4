/*
 * Request message that bundles one scan's GPS, Wi-Fi, BLE and GSM readings with the scan mode and
 * the scan's start and end times. It is built through chainable setters or a constructor, each
 * field carries a protostuff tag for encoding, and onBeforeSaveToDisk rewrites the mode to SYNC.
 */
package com.zennoza.android.sdk.base.api.predictLocation.v0;

import com.zennoza.android.sdk.androidbase.common.BaseRequest;
import com.zennoza.android.sdk.androidbase.common.bluetooth.BLEReading;
import com.zennoza.android.sdk.androidbase.common.gps.GPSReading;
import com.zennoza.android.sdk.androidbase.common.gsm.GSMReading;
import com.zennoza.android.sdk.androidbase.common.wifi.WifiReading;

import io.protostuff.Tag;

import java.util.Date;

public class PredictLocationRequest extends BaseRequest {
	private static final long serialVersionUID = 1132660753241942428L;

	/**
	 * Tag numbers name fields in the protostuff encoding, so renumbering one breaks reading data
	 * written under the old number.
	 */
	@Tag(100)
	private GPSReading gpsReading;

	@Tag(101)
	private WifiReading wifiReading;

	@Tag(102)
	private ScanMode scanMode;

	@Tag(103)
	private Date scanEndTime;

	@Tag(104)
	private BLEReading bleReading;

	@Tag(105)
	private GSMReading gsmReading;

	@Tag(106)
	private Date scanStartTime;

	public PredictLocationRequest() {
	}

	/**
	 * Leaves both scan times null; set them separately with setScanStartTime and setScanEndTime.
	 */
	public PredictLocationRequest(
			final GPSReading gpsReading,
			final WifiReading wifiReading,
			final BLEReading bleReading,
			final GSMReading gsmReading,
			final ScanMode scanMode) {
		this.gpsReading = gpsReading;
		this.wifiReading = wifiReading;
		this.bleReading = bleReading;
		this.gsmReading = gsmReading;
		this.scanMode = scanMode;
	}

	public BLEReading getBLEReading() {
		return bleReading;
	}

	public GPSReading getGpsReading() {
		return gpsReading;
	}

	public GSMReading getGsmReading() {
		return gsmReading;
	}

	public Date getScanEndTime() {
		return scanEndTime;
	}

	public ScanMode getScanMode() {
		return scanMode;
	}

	public Date getScanStartTime() {
		return scanStartTime;
	}

	public WifiReading getWifiReading() {
		return wifiReading;
	}

	/**
	 * Mutates this instance rather than a copy, so the caller's original mode is overwritten with
	 * SYNC and the same object is returned.
	 */
	@Override
	public PredictLocationRequest onBeforeSaveToDisk() {
		scanMode = ScanMode.SYNC;
		return this;
	}

	public PredictLocationRequest setBLEReading(BLEReading bleReading) {
		this.bleReading = bleReading;
		return this;
	}

	public PredictLocationRequest setGpsReading(GPSReading gpsReading) {
		this.gpsReading = gpsReading;
		return this;
	}

	public PredictLocationRequest setGsmReading(GSMReading gsmReading) {
		this.gsmReading = gsmReading;
		return this;
	}

	/**
	 * Returns void, unlike the other setters, so it ends a chain of setter calls.
	 */
	public void setScanEndTime(final Date scanEndTime) {
		this.scanEndTime = scanEndTime;
	}

	public PredictLocationRequest setScanMode(ScanMode scanMode) {
		this.scanMode = scanMode;
		return this;
	}

	public PredictLocationRequest setScanStartTime(Date scanStartTime) {
		this.scanStartTime = scanStartTime;
		return this;
	}

	public PredictLocationRequest setWifiReading(WifiReading wifiReading) {
		this.wifiReading = wifiReading;
		return this;
	}

	/**
	 * Readings and dates print through their own toString and null fields as null, followed by the
	 * base request's text.
	 */
	@Override
	public String toString() {
		return "PredictLocationRequest{" +
			     "gpsReading=" + gpsReading +
			     ", wifiReading=" + wifiReading +
			     ", scanMode=" + scanMode +
			     ", scanEndTime=" + scanEndTime +
			     ", bleReading=" + bleReading +
			     ", gsmReading=" + gsmReading +
			     ", scanStartTime=" + scanStartTime +
			     "} " + super.toString();
	}
}
