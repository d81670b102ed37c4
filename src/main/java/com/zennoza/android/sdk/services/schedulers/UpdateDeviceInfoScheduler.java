package com.zennoza.android.sdk.services.schedulers;

import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.scheduler.annotations.FocusScheduler;
import com.zennoza.android.sdk.scheduler.exceptions.FocusSchedulerExecutionException;
import com.zennoza.android.sdk.services.impl.FocusServices;

/**
 * Updates the device configuration on the server.
 * <p/>
 * By default this scheduler runs once in a day.
 * <p/>
 * use {@link FocusServices#updateDeviceConfiguration} API to update device information.
 */
@FocusScheduler(initialScheduleDuration = 86400000L)
public class UpdateDeviceInfoScheduler extends DataSyncingScheduler {
	static final long serialVersionUID = 142987313902309L;

	@Override
	protected void onWake() throws CoreStorageReadException, CoreStorageUnknownClassException {
		// Buffered requests are synced before the device configuration update.
		super.onWake();
		FocusServices.getInstance().updateDeviceConfiguration(getApplicationContext(), null);
		// Resets the period to the annotation value, 86400000 ms (24 h), on every wake;
		// PredictLocationScheduler copies this period while it is disabled.
		updateSchedulerTimePeriod(getSystemDefaultTimePeriod());
	}

	@Override
	public void onFail(FocusSchedulerExecutionException e) {
		// on Fail we do nothing;
	}
}
