package com.zennoza.android.sdk.scheduler.annotations;

public class FocusSchedulerAnnotationLoader {

	public static long getInitialScheduleDuration(FocusScheduler focusScheduler) {
		return focusScheduler.initialScheduleDuration();
	}
}
