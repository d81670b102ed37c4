/*
 * Runs as a background IntentService that, for each intent, sets the engagement notification
 * trigger in app preferences and then schedules the app-use prompt, ignoring the intent's content.
 */
package com.bribevio.abm.mobile.manager;

import android.app.IntentService;
import android.content.Intent;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.util.AppUsePromptScheduler;
import com.bribevio.abm.mobile.util.Logger;

public class AlarmScheduleManager extends IntentService {

    private static final String LOG_TAG = AlarmScheduleManager.class.getSimpleName();

    public AlarmScheduleManager() {
        super(LOG_TAG);
    }

    private void startAlarms() {
        AppPrefs.setEngagementNotifTrigger(AlarmScheduleManager.this);
    }

    @Override
    protected synchronized void onHandleIntent(Intent arg0) {
        try {
            Logger.debug(LOG_TAG, "started service");
            startAlarms();
            AppUsePromptScheduler.schedulePrompt(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
