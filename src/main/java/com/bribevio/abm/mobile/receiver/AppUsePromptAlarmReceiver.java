/*
 * Handles the repeating app-use alarm. Each broadcast posts a prompt for the repeat counter stored
 * in AppPrefs, advances that counter, and then asks AppUsePromptScheduler to schedule the next
 * alarm. The counter picks both the message text and the notification_type extra on a
 * QuickTourActivity intent. With a network connection, the prompt goes through
 * ApiManager.loadNotificationMessage with an AppUsePromptCallback. Without one, the built-in
 * message for the counter is posted at once. sendNotification chooses custom image layouts, a
 * big-picture style or a big-text style, based on whether a bitmap is given and on the API level.
 */
package com.bribevio.abm.mobile.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.gcm.GCMListenerService;
import com.bribevio.abm.mobile.gcm.NotificationIdGenerator;
import com.bribevio.abm.mobile.model.NotificationMessage;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.ui.QuickTourActivity;
import com.bribevio.abm.mobile.util.AppUsePromptScheduler;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.io.IOException;

public class AppUsePromptAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = AppUsePromptAlarmReceiver.class.getSimpleName();

    /**
     * This collapsed custom layout is used only when a bitmap is present on Jelly Bean or later.
     * It shows the launcher icon and the message, with no title.
     */
    private RemoteViews buildCollapsedView(Context context, String message) {
        RemoteViews rview = new RemoteViews(context.getPackageName(), R.layout.custom_notification_collapsed);

        rview.setImageViewResource(R.id.notif_icon, R.mipmap.ic_launcher);
        rview.setTextViewText(R.id.notif_text, message);

        return rview;
    }

    private RemoteViews buildExpandedView(Context context, String message, Bitmap icon) {
        RemoteViews rview = new RemoteViews(context.getPackageName(), R.layout.custom_notification_expanded);

        rview.setImageViewResource(R.id.notif_icon, R.mipmap.ic_launcher);
        rview.setTextViewText(R.id.notif_text, message);
        // If the icon is null, the image view keeps whatever the layout defines.
        if (icon != null) {
            rview.setImageViewBitmap(R.id.notif_image, icon);
        }

        return rview;
    }

    private void showAppUsePrompt(Context context) {
        AppUsePromptScheduler.schedulePrompt(context);
    }

    /**
     * Offline path: the counter is reused as the message type, so counter 2 gives
     * app_use_prompt_message_3. No bitmap is passed, so the plain text style is used.
     */
    void sendPromptWithType(Context context, int type, Intent intent)
    {
        final String message = getPromptMessage(context, type);
        sendNotification(context, message, intent, null);
    }

    private static final void applyNotificationIcon(Context context, NotificationCompat.Builder builder)
    {
        // From Lollipop on, the small icon is a transparent drawable tinted bright_red. Older
        // releases show the launcher icon unchanged.
        final boolean isLolipopOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (isLolipopOrAbove)
        {
            builder.setSmallIcon(R.drawable.icon_transparent);
            int color = android.support.v4.content.ContextCompat.getColor(context, R.color.bright_red);
            builder.setColor(color);
        }
        else
        {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
    }

    void sendNotification(Context context, String message, Intent intent, Bitmap bitmap) {
        Logger.debug(TAG, "sending app eng notif, message = " + message);
        // A fresh id per call keeps earlier prompts on screen. The same id is the PendingIntent
        // request code, so each notification gets its own PendingIntent instead of matching an
        // earlier one.
        final int notifId = NotificationIdGenerator.next();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The v7 builder extends the v4 NotificationCompat.Builder, so it can be passed to the
        // helpers below that take the v4 type.
        final android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context);
        applyNotificationIcon(context, builder);

        String title = context.getString(R.string.app_use_prompt_title);

        builder.setAutoCancel(true);

        builder.setSound(defaultSoundUri);

        if (intent != null)
        {
            // With FLAG_ONE_SHOT the PendingIntent can fire only once. When intent is null, no
            // content intent is set.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifId, intent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
        }

        Notification notif;
        if (bitmap != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                RemoteViews rv = buildCollapsedView(context, message);
                builder.setContent(rv);

                RemoteViews drv = buildExpandedView(context, message, bitmap);
                notif = builder.build();
                // bigContentView is set on the built Notification, so the custom expanded layout
                // replaces whatever the builder produced for the expanded state.
                notif.bigContentView = drv;
            }
            else
            {
                setBigPictureStyle(builder, message, bitmap);
                notif = builder.build();
            }
        }
        else
        {
            // Only this no-bitmap path sets a content title. The image paths show the message
            // without it.
            setTitleAndText(builder, message, title);
            setTextStyle(builder, message);
            notif = builder.build();
        }

        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mgr.notify(notifId, notif);
    }

    private void setTextStyle(NotificationCompat.Builder builder, String message) {
        final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);
    }

    private void setBigPictureStyle(NotificationCompat.Builder builder, String message, Bitmap bitmap) {
        final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.setSummaryText(message);
        style.bigPicture(bitmap);
        builder.setStyle(style);
    }

    private void setTitleAndText(NotificationCompat.Builder builder, String message, String title) {
        builder.setContentTitle(title);
        builder.setContentText(message);
    }

    void sendNotificationAsync(final NotificationMessage msg, final String message,
                                       final Context context, final Intent intent) {
        // Each call starts its own thread, so the NotificationThumbTask work runs off the thread
        // that calls onReceive.
        new Thread(new NotificationThumbTask(this, msg, context, message, intent)).start();
    }

    /**
     * Picasso's get() loads synchronously and blocks the caller, so this belongs off the main
     * thread. A null or empty URL, or an IOException, yields null, and sendNotification then falls
     * back to the text style.
     */
    Bitmap fetchBrandImage(Context context, String brandImageUrl) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(brandImageUrl)) {
                bitmap = Picasso.with(context).load(brandImageUrl).get();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "Exception while fetching Brand Image Url: " + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Types 0 to 3 map to prompt messages 1 to 4. Any other value, including the parked -1, falls
     * back to message 1.
     */
    private String getPromptMessage(Context context, int type)
    {
        String message;
        switch (type)
        {
            case 0:
                message = context.getString(R.string.app_use_prompt_message_1);
                break;
            case 1:
                message = context.getString(R.string.app_use_prompt_message_2);
                break;
            case 2:
                message = context.getString(R.string.app_use_prompt_message_3);
                break;
            case 3:
                message = context.getString(R.string.app_use_prompt_message_4);
                break;
            default:
                message = context.getString(R.string.app_use_prompt_message_1);
        }

        return message;
    }

    private void sendPromptIfNeeded(Context context) {
        // The counter is read before onReceive advances it, so this alarm uses the old value. For
        // example, a stored 1 sends the nearby-offers prompt and then 2 is stored.
        int counter = AppPrefs.getAlarmRepeatCount(context);
        final Intent intent = createPromptIntent(context, counter);
        Logger.debug(TAG, "alarm count = " + counter);

        // With a network connection, the counter and the prepared intent go to
        // AppUsePromptCallback along with the loadNotificationMessage request. Without one, the
        // local message is posted immediately.
        if (ConnectivityUtils.isNetworkAvailable(context))
        {
            AppUsePromptCallback callback
                    = new AppUsePromptCallback(this, context, intent, counter);
            ApiManager.getInstance(context).loadNotificationMessage(counter, callback);
        }
        else
        {
            sendPromptWithType(context, counter, intent);
        }
    }

    /**
     * Trace: 0 becomes 1, 3 becomes 4, 4 or more becomes -1, and -1 stays -1. This method never
     * moves the counter off -1, so later alarms get message 1 and the APP_HOME_SCREEN type.
     */
    private static void advanceCounter(Context context)
    {
        int counter = AppPrefs.getAlarmRepeatCount(context);
        // once the counter passes 4 it is parked at -1 and no longer advanced
        if (counter >= 4)
        {
            AppPrefs.setAlarmRepeatCount(context, -1);
        }
        else
        {
            if (counter != -1)
            {
                //advance and save
                counter++;
                AppPrefs.setAlarmRepeatCount(context, counter);
                Logger.debug(TAG, "Next notification counter set");
            }
        }
    }

    public Intent createPromptIntent(Context context, int counter) {

        // Counter 0 opens exclusive offers, 1 opens nearby offers, and 2 and 3 both open the
        // unlinked-card section. Any other value, such as 4 or -1, opens the home screen.
        final Intent intent = new Intent(context, QuickTourActivity.class);

        String type;
        switch(counter) {
            case 0:
                type = GCMListenerService.NotificationType.EXCLUSIVE_OFFERS.toString();
                break;
            case 1:
                type = GCMListenerService.NotificationType.NEARBY_OFFERS .toString();
                break;
            case 2:
                type = GCMListenerService.NotificationType.MY_CARD_UNLINKED_SECTION.toString();
                break;
            case 3:
                type = GCMListenerService.NotificationType.MY_CARD_UNLINKED_SECTION.toString();
                break;
            default:
                type = GCMListenerService.NotificationType.APP_HOME_SCREEN.toString();
                break;
        }

        intent.putExtra("notification_type", type);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Sending comes first so the prompt reflects the current count. The next alarm is then
        // scheduled whichever prompt path was taken.
        sendPromptIfNeeded(context);

        //advance the notification counter
        advanceCounter(context);

        //schedule the next notification
        showAppUsePrompt(context);

        Logger.debug(TAG, TAG + " called");
    }
}
