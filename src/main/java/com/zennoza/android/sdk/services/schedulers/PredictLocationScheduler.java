/*
 * On each wake, first syncs buffered requests through the parent class. If both service levels
 * allow it, it sends a predict-location broadcast in tracking mode to its own package. If not, it
 * copies the update-device-info scheduler's stored period and set-time into its own setting and
 * re-arms its alarm, so it wakes in step with that scheduler. Its fallback period comes from the
 * annotation, 900000 ms.
 */
package com.zennoza.android.sdk.services.schedulers;

import com.zennoza.android.sdk.base.api.predictLocation.v0.ScanMode;
import com.zennoza.android.sdk.common.configuration.ClientServiceLevel;
import com.zennoza.android.sdk.common.configuration.UserServiceLevel;
import com.zennoza.android.sdk.common.internal.serialize.exceptions.SerializationException;
import com.zennoza.android.sdk.data.DataHelper;
import com.zennoza.android.sdk.data.exceptions.CoreStorageObjectSaveException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageReadException;
import com.zennoza.android.sdk.data.exceptions.CoreStorageUnknownClassException;
import com.zennoza.android.sdk.scheduler.annotations.FocusScheduler;
import com.zennoza.android.sdk.scheduler.config.SchedulerSetting;
import com.zennoza.android.sdk.scheduler.exceptions.FocusSchedulerExecutionException;
import com.zennoza.android.sdk.services.configurations.ClientConfiguration;
import com.zennoza.android.sdk.services.configurations.UserConfiguration;
import com.zennoza.android.sdk.services.consensus.PredictLocationBroadcast;

/**
 * Action to be performed on wake from sleep. this will perform predict location if it is allowed by the user and client service levels.
 */
@FocusScheduler(initialScheduleDuration = 900000L)
public class PredictLocationScheduler extends DataSyncingScheduler {
	private static final String TAG = "SCHEDULERS";
	static final long serialVersionUID = 10919038901313L;

	@Override
	protected void onWake() throws CoreStorageReadException, CoreStorageUnknownClassException {
		// Runs before either branch, so buffered requests are synced even when prediction is off.
		super.onWake();

		// Both levels are required. For example, user ALL_SERVICES_ON with a client level other
		// than ENABLED takes the else branch.
		if (UserConfiguration.getConfiguration().getUserServiceLevel().equals(UserServiceLevel.ALL_SERVICES_ON) && ClientConfiguration.getConfiguration().getClientServiceLevel().equals(ClientServiceLevel.ENABLED)) {
			new PredictLocationBroadcast(getApplicationContext())
					.setAction("com.zennoza.intent.action.PREDICT_LOCATION")
					.setTargetPackage(getApplicationContext().getPackageName())
					.setScanMode_Str(ScanMode.TRACKING.toString()).send();
		} else {
			// If this scheduler is not enabled then sync the time of the
			// Update Device info scheduler to this scheduler.
			try {
				// Settings are keyed by scheduler class name. If either one is missing, nothing is
				// changed and no alarm is set here.
				SchedulerSetting updateDeviceInfoSchedulerSetting = DataHelper.getInstance().get(SchedulerSetting.class, UpdateDeviceInfoScheduler.class.getName());
				SchedulerSetting predictLocationSchedulerSetting = DataHelper.getInstance().get(SchedulerSetting.class, PredictLocationScheduler.class.getName());

				if (updateDeviceInfoSchedulerSetting != null && predictLocationSchedulerSetting != null) {
					// Saves only when the period or set-time differs. For example, a period of
					// 86400000 against 900000 copies the value, and later wakes skip the write.
					if (updateDeviceInfoSchedulerSetting.getSchedulerTimePeriod() != predictLocationSchedulerSetting.getSchedulerTimePeriod() ||
							updateDeviceInfoSchedulerSetting.getTimeAtWhichScheduleTimePeriodWasSet() != predictLocationSchedulerSetting.getTimeAtWhichScheduleTimePeriodWasSet()) {
						// update the local db;
						predictLocationSchedulerSetting
								.setSchedulerTimePeriod(updateDeviceInfoSchedulerSetting.getSchedulerTimePeriod())
								.setTimeAtWhichScheduleTimePeriodWasSet(updateDeviceInfoSchedulerSetting.getTimeAtWhichScheduleTimePeriodWasSet())
								.save();
					}
					// Re-arms the alarm from the copied setting, so the next wake follows the
					// other scheduler's period.
					setNextScheduleAlarm();
				}
			} catch (CoreStorageUnknownClassException | CoreStorageReadException | SerializationException | CoreStorageObjectSaveException e) {
			}
		}
	}

	@Override
	public void onFail(FocusSchedulerExecutionException e) {

	}
}
