package com.zennoza.android.sdk.services.schedulers;

import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.scheduler.AbstractFocusScheduler;
import com.zennoza.android.sdk.scheduler.annotations.FocusScheduler;
import com.zennoza.android.sdk.services.buffer.BaseRequestBufferObject;
import com.zennoza.android.sdk.services.configurations.ClientConfiguration;
import com.zennoza.android.sdk.services.configurations.UserConfiguration;
import com.zennoza.android.sdk.services.impl.FocusServices;

import java.util.List;

public abstract class DataSyncingScheduler extends AbstractFocusScheduler {

	/**
	 * Precedence is user duration, then client duration, then the annotation; null or <= 0 falls
	 * through. Example: user 0 and client null give 900000 ms for PredictLocationScheduler.
	 */
	protected long getDefaultTime() {
		// user can provide custom value
		Long defaultTimePeriodInMilliseconds = UserConfiguration.getConfiguration().getUserDefaultTrackingDuration();

		// If user has not provided value then client can provide custom value
		if (defaultTimePeriodInMilliseconds == null || defaultTimePeriodInMilliseconds <= 0) {
			defaultTimePeriodInMilliseconds = ClientConfiguration.getConfiguration().getClientDefaultTrackingDuration();
		}
		// If user and client does not provided value then use SDK use System value
		if (defaultTimePeriodInMilliseconds == null || defaultTimePeriodInMilliseconds <= 0) {
			defaultTimePeriodInMilliseconds = getSystemDefaultTimePeriod();
		}
		return defaultTimePeriodInMilliseconds;
	}

	/**
	 * Fallback time period, independent of user/client configuration.
	 * <p/>
	 * We check value set in Annotation
	 *
	 * @return time in milliseconds
	 */
	protected long getSystemDefaultTimePeriod() {
		// getClass() is the runtime subclass, so its own annotation is read; every concrete
		// subclass needs @FocusScheduler or this throws NullPointerException.
		Class<?> clazz = getClass();
		FocusScheduler annotation = clazz.getAnnotation(FocusScheduler.class);
		return annotation.initialScheduleDuration();
	}

	/**
	 * Fetches all buffered requests and syncs them via {@link FocusServices#syncAllRequests}.
	 */
	@Override
	protected void onWake() throws CoreStorageReadException, CoreStorageUnknownClassException {
		// Reads every buffered request, from offset 0 up to Integer.MAX_VALUE entries; the sync is
		// skipped when nothing is buffered.
		List<BaseRequestBufferObject> allRequests = DataHelper.getInstance().getAll(BaseRequestBufferObject.class, 0, Integer.MAX_VALUE);
		if (!allRequests.isEmpty()) {
			FocusServices.getInstance().syncAllRequests(getApplicationContext(), allRequests, null);
		}
	}

	@Override
	protected void setNextScheduleAlarm() {
		super.setNextScheduleAlarm();
	}

	@Override
	protected final void updateSchedulerTimePeriod(long timePeriod) {
		super.updateSchedulerTimePeriod(timePeriod);
	}
}
