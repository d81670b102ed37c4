/*
 * Each time the timer fires, posts the given runnable to the handler. The work therefore runs on
 * the handler's thread instead of the timer's background thread.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Handler;

import java.util.TimerTask;

class PagerTimerTask extends TimerTask {

    final SmsProcessingScreenActivity activity;
    final Handler handler;
    final Runnable task;

    PagerTimerTask(SmsProcessingScreenActivity activity, Handler handler, Runnable task) {
        this.activity = activity;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}
