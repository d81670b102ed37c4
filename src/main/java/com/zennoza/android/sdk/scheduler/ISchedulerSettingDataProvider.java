/*
 * Callback contract a running scheduler uses to record its period and re-arm the wake-up alarm.
 */
package com.zennoza.android.sdk.scheduler;

public interface ISchedulerSettingDataProvider {
  void checkSchedulerTimePeriod(String fromSchedulerName, long timePeriod);
  void setNextScheduleAlarm();
}
