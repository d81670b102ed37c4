package com.zennoza.android.sdk.scheduler.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a scheduler class that the SchedulerManager finds and runs; gives its first period in
 * milliseconds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FocusScheduler {
	public long initialScheduleDuration();
}
