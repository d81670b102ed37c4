package com.bribevio.abm.mobile.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bribevio.abm.mobile.model.NotificationMessage;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ResponseListener;

/**
 * Sends the prompt with the text the server has for the counter, with its picture when it names
 * one. Without a text, or when the request fails, the bundled text for the counter is sent.
 */
class AppUsePromptCallback implements ResponseListener<NotificationMessage> {
    final AppUsePromptAlarmReceiver receiver;
    final Context context;
    final Intent intent;
    final int counter;

    AppUsePromptCallback(AppUsePromptAlarmReceiver receiver, Context context, Intent intent, int counter) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
        this.counter = counter;
    }

    @Override
    public void onSuccess(NotificationMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMessage())) {
            receiver.sendPromptWithType(context, counter, intent);
        } else if (!TextUtils.isEmpty(message.getNotificationThumb())) {
            receiver.sendNotificationAsync(message, message.getMessage(), context, intent);
        } else {
            receiver.sendNotification(context, message.getMessage(), intent, null);
        }
    }

    @Override
    public void onError(RestError error) {
        receiver.sendPromptWithType(context, counter, intent);
    }
}
