/*
 * Persists per-user settings as one stored record: a default tracking duration, a service level,
 * and udcmCode as the record's primary key. getConfiguration returns the first stored record, or
 * creates and saves a default one when the read returns nothing. replaceConfiguration hands a new
 * instance to DataHelper.removeAndSave. The duration and service-level setters return this for
 * chaining, but setUdcmCode returns void.
 */
package com.zennoza.android.sdk.services.configurations;

import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.common.internal.utils.CollectionUtils;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.annotations.FocusDataObject;
import com.zennoza.android.sdk.data.annotations.Ignore;
import com.zennoza.android.sdk.data.annotations.PrimaryKey;
import com.zennoza.android.sdk.data.core.CoreStorageObject;
import com.zennoza.android.sdk.data.exceptions.CoreStorageKeyReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageWriteException;

import io.protostuff.Tag;

import java.util.List;

@FocusDataObject
public class UserConfiguration extends CoreStorageObject {

	@Ignore
	private static final long serialVersionUID = -6742511576398667581L;

	@Tag(200)
	private Long userDefaultTrackingDuration;

	/**
	 * Primary key of the stored record. A default created by getConfiguration has it null until
	 * setUdcmCode is called.
	 */
	@PrimaryKey
	@Tag(201)
	private String udcmCode;

	/**
	 * New instances start at ALL_SERVICES_ON; a stored record keeps its saved value.
	 */
	@Tag(202)
	private UserServiceLevel userServiceLevel = UserServiceLevel.ALL_SERVICES_ON;

	public UserConfiguration() {
	}

	public static UserConfiguration getConfiguration() {

		List<UserConfiguration> dataFromDisk = null;
		try {
			// Read failures are swallowed, so dataFromDisk stays null and no exception reaches the
			// caller.
			dataFromDisk = DataHelper.getInstance().getAll(UserConfiguration.class, 0, 1);
		} catch (CoreStorageUnknownClassException | CoreStorageReadException e) {
		}
		UserConfiguration userConfiguration = null;
		if (CollectionUtils.isEmpty(dataFromDisk)
				) {

			try {
				userConfiguration = new UserConfiguration();
				// The default is assigned before save runs, so it is returned even if saving
				// throws. Its udcmCode is still null at that point.
				userConfiguration.save();
			} catch (CoreStorageObjectSaveException e) {
			}

		} else {
			userConfiguration = dataFromDisk.get(0);
		}

		return userConfiguration;

	}

	public static void replaceConfiguration(UserConfiguration userConfiguration) {

		try {
			// Every failure, including a failure to read the key, is swallowed, so callers get no
			// sign of whether the replacement happened.
			DataHelper.getInstance().removeAndSave(UserConfiguration.class, userConfiguration);
		} catch (CoreStorageWriteException | CoreStorageKeyReadException | SerializationException | CoreStorageUnknownClassException e) {
		}

	}

	/**
	 * @return the udcmCode
	 */
	public String getUdcmCode() {
		return udcmCode;
	}

	/**
	 * @return the userDefaultTrackingDuration
	 */
	public Long getUserDefaultTrackingDuration() {
		return userDefaultTrackingDuration;
	}

	public UserServiceLevel getUserServiceLevel() {
		return userServiceLevel;
	}

	/**
	 * @param udcmCode
	 *            the udcmCode to set
	 */
	public void setUdcmCode(final String udcmCode) {
		this.udcmCode = udcmCode;
	}

	/**
	 * @param userDefaultTrackingDuration
	 *            the userDefaultTrackingDuration to set
	 */
	public UserConfiguration setUserDefaultTrackingDuration(Long userDefaultTrackingDuration) {
		this.userDefaultTrackingDuration = userDefaultTrackingDuration;
		return this;
	}

	public UserConfiguration setUserServiceLevel(UserServiceLevel userServiceLevel) {
		this.userServiceLevel = userServiceLevel;
		return this;
	}

	@Override
	public String toString() {
		return "UserConfiguration{" +
				"userDefaultTrackingDuration=" + userDefaultTrackingDuration +
				", udcmCode='" + udcmCode + '\'' +
				", userServiceLevel=" + userServiceLevel +
				"} " + super.toString();
	}
}
