/*
 * Runnable that posts a notification with an image. It reads the thumbnail URL from the message
 * and has the receiver fetch the bitmap for it. It then has the same receiver send the
 * notification with the stored title and intent. The fetch and the send run one after the other on
 * the thread that runs this task, so the send waits for the fetch.
 */
package com.bribevio.abm.mobile.receiver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bribevio.abm.mobile.model.NotificationMessage;

class NotificationThumbTask implements Runnable {
    final NotificationMessage message;
    final Context context;
    final String title;
    final Intent intent;
    final AppUsePromptAlarmReceiver receiver;

    NotificationThumbTask(AppUsePromptAlarmReceiver appUsePromptAlarmReceiver,
                          NotificationMessage message, Context context, String title, Intent intent) {
        receiver = appUsePromptAlarmReceiver;
        this.message = message;
        this.context = context;
        this.title = title;
        this.intent = intent;
    }

    @Override
    public void run() {
        String thumbUrl = message.getNotificationThumb();
        Bitmap bitmap = receiver.fetchBrandImage(context, thumbUrl);
        receiver.sendNotification(context, title, intent, bitmap);
    }
}
