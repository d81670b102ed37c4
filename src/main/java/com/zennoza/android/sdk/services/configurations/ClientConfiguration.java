/*
 * Holds the client-wide settings as one persisted record in the private database. getConfiguration
 * returns the first stored record, or creates and saves a default one when the read returns
 * nothing. replaceConfiguration hands a new instance to DataHelper.removeAndSave. Fields are
 * serialized by protostuff tag number, and every setter returns this so calls can be chained
 * before saving. The location cache duration is set in minutes but stored and read in
 * milliseconds.
 */
package com.zennoza.android.sdk.services.configurations;

import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.core.CoreStorageObject;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageWriteException;

import io.protostuff.Tag;

import java.util.List;

@FocusDataObject(database = "private")
public class ClientConfiguration extends CoreStorageObject {

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms. The cast makes the arithmetic run in long, although the
	 * product would also fit in an int.
	 */
	@Ignore
	private static final long DEFAULT_LOCATION_DATA_CACHE_DURATION = (long) 24 * 60 * 60 * 1000; // 1
																									// day

	@Ignore
	private static final long serialVersionUID = -4948489420367546823L;

	/**
	 * Each tag number fixes the field's slot in the serialized form. Changing or reusing a number
	 * would make existing records deserialize into the wrong field.
	 */
	@Tag(200)
	private Long clientDefaultTrackingDuration;

	/**
	 * New instances start ENABLED; a stored record keeps whatever value it was saved with.
	 */
	@Tag(201)
	private ClientServiceLevel clientServiceLevel = ClientServiceLevel.ENABLED;

	@Tag(202)
	private String bluetoothRequestMessage;

	@Tag(203)
	private Integer dailyOnDemandBtRequestTimeOutInHours;

	@Tag(204)
	private Integer rememberMeBtRequestTimeOutInHours;

	/**
	 * A primitive, so it defaults to false and can never be null, unlike the boxed fields around
	 * it.
	 */
	@Tag(205)
	private boolean requestGpsData;

	/**
	 * Held in milliseconds. The getter replaces null or negative values with the one-day default,
	 * but the field itself may still hold them.
	 */
	@Tag(206)
	private Long locationDataCacheDuration;

	public ClientConfiguration() {
	}

	public static ClientConfiguration getConfiguration() {

		List<ClientConfiguration> dataFromDisk = null;
		try {
			// Read failures are swallowed, so dataFromDisk stays null and the caller never sees
			// the exception.
			dataFromDisk = DataHelper.getInstance().getAll(ClientConfiguration.class, 0, 1);
		} catch (CoreStorageUnknownClassException | CoreStorageReadException e) {
		}
		ClientConfiguration clientConfiguration = null;
		if (CollectionUtils.isEmpty(dataFromDisk)
				) {

			try {
				clientConfiguration = new ClientConfiguration();
				// clientConfiguration is assigned before save runs, so even if the save throws,
				// the unsaved default is still returned rather than null.
				clientConfiguration.save();
			} catch (CoreStorageObjectSaveException e) {
			}

		} else {
			// Only the first returned record is used.
			clientConfiguration = dataFromDisk.get(0);
		}

		return clientConfiguration;

	}

	public static void replaceConfiguration(ClientConfiguration clientConfiguration) {

		try {
			// Write, key, serialization and unknown-class failures are all swallowed, so the
			// caller cannot tell whether the stored record was replaced.
			DataHelper.getInstance().removeAndSave(ClientConfiguration.class, clientConfiguration);
		} catch (CoreStorageWriteException | SerializationException | CoreStorageUnknownClassException | CoreStorageKeyReadException e) {
		}

	}

	/**
	 * @return the bluetoothRequestMessage
	 */
	public String getBluetoothRequestMessage() {
		return bluetoothRequestMessage;
	}

	/**
	 * @return the clientDefaultTrackingDuration
	 */
	public Long getClientDefaultTrackingDuration() {
		return clientDefaultTrackingDuration;
	}

	/**
	 * @return the clientServiceLevel
	 */
	public ClientServiceLevel getClientServiceLevel() {
		return clientServiceLevel;
	}

	/**
	 * @return the dailyOnDemandBtRequestTimeOutInHours
	 */
	public Integer getDailyOnDemandBtRequestTimeOutInHours() {
		return dailyOnDemandBtRequestTimeOutInHours;
	}

	/**
	 * @return the locationDataCacheDuration
	 */
	public Long getLocationDataCacheDuration() {
		// A stored null or -1 returns 86,400,000 (one day), while 0 is returned as 0 because only
		// negative values fall back.
		if (locationDataCacheDuration == null || locationDataCacheDuration < 0) {
			return DEFAULT_LOCATION_DATA_CACHE_DURATION;
		}
		return locationDataCacheDuration;
	}

	/**
	 * @return the rememberMeBtRequestTimeOutInHours
	 */
	public Integer getRememberMeBtRequestTimeOutInHours() {
		return rememberMeBtRequestTimeOutInHours;
	}

	/**
	 * @return the requestGpsData
	 */
	public boolean getRequestGpsData() {
		return requestGpsData;
	}

	/**
	 * @param bluetoothRequestMessage
	 *            the bluetoothRequestMessage to set
	 */
	public ClientConfiguration setBluetoothRequestMessage(String bluetoothRequestMessage) {
		this.bluetoothRequestMessage = bluetoothRequestMessage;
		return this;
	}

	/**
	 * @param clientDefaultTrackingDuration
	 *            the clientDefaultTrackingDuration to set
	 */
	public ClientConfiguration setClientDefaultTrackingDuration(Long clientDefaultTrackingDuration) {
		this.clientDefaultTrackingDuration = clientDefaultTrackingDuration;
		return this;
	}

	/**
	 * @param clientServiceLevel
	 *            the clientServiceLevel to set
	 */
	public ClientConfiguration setClientServiceLevel(ClientServiceLevel clientServiceLevel) {
		this.clientServiceLevel = clientServiceLevel;
		return this;
	}

	/**
	 * @param dailyOnDemandBtRequestTimeOutInHours
	 *            the dailyOnDemandBtRequestTimeOutInHours to set
	 */
	public ClientConfiguration setDailyOnDemandBtRequestTimeOutInHours(Integer dailyOnDemandBtRequestTimeOutInHours) {
		this.dailyOnDemandBtRequestTimeOutInHours = dailyOnDemandBtRequestTimeOutInHours;
		return this;
	}

	/**
	 * argument comes in minutes, converted and stored in millis
	 * 
	 * @param locationDataCacheDuration
	 *            the locationDataCacheDuration to set
	 */
	public ClientConfiguration setLocationDataCacheDuration(Long locationDataCacheDuration) {
		// For example, 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms, computed in long. A null
		// argument throws NullPointerException on unboxing. The getter returns milliseconds, so
		// passing its result back here multiplies it again.
		this.locationDataCacheDuration = locationDataCacheDuration * 60 * 1000;
		return this;
	}

	/**
	 * @param rememberMeBtRequestTimeOutInHours
	 *            the rememberMeBtRequestTimeOutInHours to set
	 */
	public ClientConfiguration setRememberMeBtRequestTimeOutInHours(Integer rememberMeBtRequestTimeOutInHours) {
		this.rememberMeBtRequestTimeOutInHours = rememberMeBtRequestTimeOutInHours;
		return this;
	}

	/**
	 * @param requestGpsData
	 *            the requestGpsData to set
	 */
	public ClientConfiguration setRequestGpsData(boolean requestGpsData) {
		this.requestGpsData = requestGpsData;
		return this;
	}

	@Override
	public String toString() {
		// Prints the raw field, so locationDataCacheDuration may show null here even though the
		// getter would return the one-day default.
		return "ClientConfiguration{" +
				"clientDefaultTrackingDuration=" + clientDefaultTrackingDuration +
				", clientServiceLevel=" + clientServiceLevel +
				", bluetoothRequestMessage='" + bluetoothRequestMessage + '\'' +
				", dailyOnDemandBtRequestTimeOutInHours=" + dailyOnDemandBtRequestTimeOutInHours +
				", rememberMeBtRequestTimeOutInHours=" + rememberMeBtRequestTimeOutInHours +
				", requestGpsData=" + requestGpsData +
				", locationDataCacheDuration=" + locationDataCacheDuration +
				"} " + super.toString();
	}
}
