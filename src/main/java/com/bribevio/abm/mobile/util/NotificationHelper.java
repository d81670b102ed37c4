/*
 * Builds and posts one notification per call, with a fresh id from NotificationIdGenerator, the
 * default notification sound, auto-cancel and a version-dependent small icon. A tap opens the
 * activity that buildIntent chooses from the notification type. With a bitmap, the content uses
 * custom RemoteViews layouts on API 16 and above, or a big-picture style below that; without one
 * it uses a title, text and big-text style. The notification is built only after its style or
 * content has been chosen.
 */
package com.bribevio.abm.mobile.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.gcm.GCMListenerService;
import com.bribevio.abm.mobile.gcm.NotificationIdGenerator;
import com.bribevio.abm.mobile.ui.AddCardActivity;
import com.bribevio.abm.mobile.ui.MyCardsActivity;
import com.bribevio.abm.mobile.ui.QuickTourActivity;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Compact custom layout with the launcher icon and the message text, used as the normal
     * content view.
     */
    private static RemoteViews buildCollapsedView(Context context, String message) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification_collapsed);
        remoteViews.setImageViewResource(R.id.notif_icon, R.mipmap.ic_launcher);
        remoteViews.setTextViewText(R.id.notif_text, message);
        return remoteViews;
    }

    /**
     * A null bitmap leaves the notif_image view as the layout defines it.
     */
    private static RemoteViews buildExpandedView(Context context, String message, Bitmap bitmap) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.custom_notification_expanded);
        remoteViews.setImageViewResource(R.id.notif_icon, R.mipmap.ic_launcher);
        remoteViews.setTextViewText(R.id.notif_text, message);
        if(bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.notif_image, bitmap);
        }
        return remoteViews;
    }

    // Lollipop and above get the transparent icon with an accent color
    private static void applyIconAndColor(Context context, NotificationCompat.Builder notificationBuilder) {
        boolean isLollipopOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if(isLollipopOrAbove) {
            notificationBuilder.setSmallIcon(R.drawable.icon_transparent);
            notificationBuilder.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.bright_red));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
    }

    public static void showNotification(Context context,
                                        String message,
                                        String notificationType,
                                        Bitmap bitmap
                                        ){

        Logger.debug(TAG, "sending app eng notif, message = " + message);
        // The same id serves as the notify id and the PendingIntent request code, so notifications
        // with different ids keep separate PendingIntents.
        int notificationId = NotificationIdGenerator.next();

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification;

        // This v7 builder is passed to helpers typed for the v4 builder, which works because the
        // v7 class extends it.
        android.support.v7.app.NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(context);

        applyIconAndColor(context, builder);
        // Only the no-bitmap branch shows this title; the bitmap branches never call
        // setContentTitle.
        String title = context.getString(R.string.app_use_prompt_title);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);

        Intent intent = buildIntent(context, notificationType);
        if(intent != null) {
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
        }

        if(bitmap != null) {
            // for small, collapsed view of notification
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The custom collapsed and expanded views are used from API 16. bigContentView has
                // to be set on the built Notification, after builder.build().
                builder.setContent(buildCollapsedView(context, message));
                RemoteViews bigContentView = buildExpandedView(context, message, bitmap);
                notification = builder.build();
                // build() returns the Notification itself, so its public bigContentView field is
                // set directly to attach the expanded layout.
                notification.bigContentView = bigContentView;
            } else {
                // older way for API < 16
                applyBigPicture(builder, message, bitmap);
                notification = builder.build();
            }
        } else {
            setTitleAndText(builder, message, title);
            applyBigText(builder,message);
            notification = builder.build();
        }

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId /* ID of notification */, notification);
    }

    /**
     * Lets the full message wrap over several lines when the notification is expanded.
     */
    private static void applyBigText(NotificationCompat.Builder builder, String message) {
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        builder.setStyle(bigText);
    }

    /**
     * Used only below API 16; the message goes in the summary line under the big picture.
     */
    private static void applyBigPicture(NotificationCompat.Builder builder, String message, Bitmap bitmap) {
        NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
        bigPicture.setSummaryText(message);
        bigPicture.bigPicture(bitmap);
        builder.setStyle(bigPicture);
    }

    private static void setTitleAndText(NotificationCompat.Builder builder, String message, String title) {
        builder.setContentTitle(title);
        builder.setContentText(message);
    }

    /**
     * Defaults to QuickTourActivity, carrying the type as "notification_type"; a null type sends
     * no extra. NO_MESSAGE_FOUND, matched case-insensitively against the enum's toString, swaps in
     * an AddCardActivity intent. That intent holds only "launch_type", so the notification type is
     * not passed on.
     */
    private static Intent buildIntent(Context context, String notificationType) {
        Intent intent;

        intent = new Intent(context, QuickTourActivity.class);
        if(notificationType != null) {
            intent.putExtra("notification_type", notificationType);
            if (notificationType.equalsIgnoreCase(GCMListenerService.NotificationType.NO_MESSAGE_FOUND.toString())) {
                // With no bank SMS found, the tap leads to adding a card by hand, as the SMS
                // screen's no-card path does (SmsProcessingScreenActivity.openAddCard).
                intent = new Intent(context, AddCardActivity.class);
                intent.putExtra("launch_type", MyCardsActivity.LaunchType.ADD_CARD.toString());
            }
        }
        return intent;
    }
}
