/*
 * Turns incoming push messages into system notifications for a logged-in user. onMessageReceived
 * parses the JSON under the "message" key into a GCMMessage and downloads its thumbnail and brand
 * image. checkVersionThenNotify then resets the shared targetIntent field and either calls
 * showNotification directly or leaves VersionCheckCallback to repoint targetIntent and call it
 * once the version check answers. showNotification picks a layout from whether a brand image
 * loaded and the platform level, reads targetIntent through getTargetActivityIntent to build the
 * tap action, posts the notification under a fresh id and reports the message as unread. Since
 * targetIntent is an instance field, it must be set before showNotification reads it.
 */
package com.bribevio.abm.mobile.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.model.GCMMessage;
import com.bribevio.abm.mobile.model.NotificationData;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.service.NotificationHandlerService;
import com.bribevio.abm.mobile.ui.AddCardActivity;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.bribevio.abm.mobile.ui.MyCardsActivity;
import com.bribevio.abm.mobile.ui.QuickTourActivity;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;

import java.io.IOException;

public class GCMListenerService extends GcmListenerService {
    /**
     * Tap target for the notification being built. checkVersionThenNotify resets it to
     * QuickTourActivity for each message, VersionCheckCallback may replace it through
     * chooseLaunchActivity, and getTargetActivityIntent reads it and puts extras on this same
     * object.
     */
    Intent targetIntent;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (data != null) {
            String messageData = data.getString("message");
            Logger.debug("GCMListenerService", "GCM Message Received from : " + from + " with  messageData: " + messageData);
            // Messages that arrive without a session are logged and dropped, not queued.
            if (UserSession.isLoggedIn(this)) {
                try {
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty string, which the check below absorbs;
                    // malformed JSON throws JsonSyntaxException, caught below.
                    GCMMessage message = gson.fromJson(messageData, GCMMessage.class);
                    if (null != message) {
                        Logger.debug("GCMListenerService", "GCM Message : " + message.toString());

                        // Both downloads finish or fail to null before anything is shown, so a
                        // slow image server delays the notification; a null brand image selects
                        // the text-only layout in showNotification.
                        Bitmap thumbnail = fetchThumbnail(message.getThumbnailUrl());
                        Bitmap image = fetchBrandImage(message.getImageUrl());
                        checkVersionThenNotify(message, thumbnail, image);
                        // Posted as soon as checkVersionThenNotify returns, which can be before
                        // the notification appears when the version check answers later.
                        NotificationCenter.getInstance().postNotification(AppEvent.UPDATE_NOTIFICATION_COUNT, null);
                    }
                } catch (JsonSyntaxException e) {
                    Logger.debug("GCMListenerService", "JsonSyntaxException: " + e.getMessage());
                }
            } else {
                Logger.debug("GCMListenerService", "Session not exists!");
            }
        }
    }

    private void checkVersionThenNotify(GCMMessage message, Bitmap thumbnail, Bitmap image) {
        // Reset for every message, so a target chosen during an earlier message's version check is
        // not carried over.
        targetIntent = new Intent(this, QuickTourActivity.class);
        // Offline, the version check is skipped and the QuickTourActivity default is used; online,
        // showing the notification waits for a VersionCheckCallback outcome.
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            ApiManager.getInstance(this).getUpdateStatus(new VersionCheckCallback(this, message, thumbnail, image));
        } else {
            showNotification(message, thumbnail, image);
        }
    }

    /*
     * To display the notification in Android's notification drawer
     */
    @SuppressWarnings("deprecation")
    final void showNotification(GCMMessage message, Bitmap thumbnail, Bitmap image) {
        Logger.debug("GCMListenerService", "sendNotification: notifIcon: " + thumbnail + " notifImage: " + image);

        // One id serves as the notification id and as the request code of both pending intents.
        // With a shared request code, Android would return the earlier PendingIntent for intents
        // that differ only in extras, and a tap would carry the previous message's ids.
        int notification_id = NotificationIdGenerator.next();

        // sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        applyIconStyle(builder);

        builder.setAutoCancel(true);
        // Set Sound
        builder.setSound(soundUri);

        // configure intent to be opened when notification is tapped
        Intent contentIntent = getTargetActivityIntent(message);
        // Null only in the issuer-only case, which leaves the notification with no tap action.
        if (contentIntent != null) {
            PendingIntent contentPntent = PendingIntent.getActivity(this, notification_id, contentIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(contentPntent);
        }

        // Dismissing the notification starts NotificationHandlerService with the message id.
        addMarkReadAction(builder, message.getId(), notification_id);

        Notification notification;
        // Three layouts: with an image on API 16 and up, custom RemoteViews; with an image below
        // 16, BigPictureStyle; without an image, big text with a label summary.
        if (null != image) {
            if (Build.VERSION.SDK_INT >= 16) {
                // Notification style for more than Build.VERSION_CODES.JELLY_BEAN
                RemoteViews rViewCollapsed = buildCollapsedView(message);

                // Custom view used as the big content view
                RemoteViews rViewExpanded = buildExpandedView(message, thumbnail, image);
                builder.setContent(rViewCollapsed);
                notification = builder.build();
                // The builder only receives the collapsed view through setContent; the expanded
                // view is attached to the built Notification object afterwards.
                notification.bigContentView = rViewExpanded;
            } else {
                applyBasicContent(builder, message, thumbnail);
                applyBigPictureStyle(builder, message, image);
                notification = builder.build();
            }
        } else {
            applyBasicContent(builder, message, thumbnail);
            applyInboxStyle(builder, message);
            notification = builder.build();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notification_id, notification);

        // Sent for every shown notification; for a BROWSER message with a URL,
        // getTargetActivityIntent has already sent "read", so both requests go out, "read" first.
        sendReadStatus(message.getId(), "unread");

    }

    /**
     * Fills in the standard title, text and icons used by both layouts that do not use custom
     * RemoteViews; a missing thumbnail leaves the large icon unset.
     */
    private void applyBasicContent(NotificationCompat.Builder builder, GCMMessage message, Bitmap thumbnail) {
        builder.setContentTitle(message.getTitle());
        builder.setContentText(message.getNotificationMessage());
        applyIconStyle(builder);
        if (null != thumbnail) {
            builder.setLargeIcon(thumbnail);
        }
    }

    /**
     * Applies BigTextStyle, despite the method name: the full message becomes the expanded text,
     * and the labels, when present, become the summary line.
     */
    private void applyInboxStyle(NotificationCompat.Builder builder, GCMMessage message) {
        // Sets the big view "big text" style with the message as text
        // and the labels as summary.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message.getNotificationMessage());

        SpannableStringBuilder sb = buildLabelSpan(message);
        // buildLabelSpan returns null when there are no labels, and TextUtils.isEmpty treats null
        // as empty, so no summary is set.
        if (!TextUtils.isEmpty(sb)) {
            bigTextStyle.setSummaryText(sb);
        }
        builder.setStyle(bigTextStyle);
    }

    /**
     * Build a Span with the labels provided for the notification body.
     * Label colors are hardcoded.
     */
    private SpannableStringBuilder buildLabelSpan(GCMMessage message) {
        // Stays null for a null or empty label array.
        SpannableStringBuilder sb = null;

        String[] labels = message.getLabels();
        if (labels != null && labels.length > 0) {
            String sublabel = null;
            if (labels.length > 0) {
                // Joins at most the first three labels with two tabs, for example
                // ["Dining","Travel","Fuel","Extra"] gives "Dining\t\tTravel\t\tFuel"; labels
                // after the third are dropped.
                sublabel = labels[0];
            }
            if (labels.length > 1) {
                sublabel = sublabel + "\t\t" + labels[1];
            }
            if (labels.length > 2) {
                sublabel = sublabel + "\t\t" + labels[2];
            }

            sb = new SpannableStringBuilder(sublabel);
            ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.bright_red_text));
            StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
            // Both spans cover the whole text, and INCLUSIVE_INCLUSIVE extends them to text
            // inserted at either end.
            sb.setSpan(foreColorSpan, 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.setSpan(boldStyleSpan, 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return sb;
    }

    private void applyBigPictureStyle(NotificationCompat.Builder builder, GCMMessage message, Bitmap image) {
        // Sets the big view "big picture" style and supplies the bitmap
        // that will be displayed in the detail area of the expanded
        // notification.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // The message text becomes the caption under the picture, since this path sets no separate
        // big text.
        bigPictureStyle.setSummaryText(message.getNotificationMessage());
        bigPictureStyle.bigPicture(image);
        builder.setStyle(bigPictureStyle);
    }

    /**
     * Build a collapsed View for the Custom Notification.
     *
     * @param message GCM Message
     */
    private RemoteViews buildCollapsedView(GCMMessage message) {
        // Shows only the launcher icon and the title; the message text does not appear in this
        // layout.
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.custom_notification_collapsed);
        view.setImageViewResource(R.id.notif_icon, R.mipmap.ic_launcher);
        view.setTextViewText(R.id.notif_text, message.getTitle());

        return view;
    }

    /**
     * Build an expanded View for the Custom Notification.
     *
     * @param message GCM Message
     */
    private RemoteViews buildExpandedView(GCMMessage message, Bitmap notifIcon, Bitmap notifImage) {
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.custom_notification_expanded);
        view.setImageViewResource(R.id.notif_icon, R.mipmap.ic_launcher);
        view.setTextViewText(R.id.notif_text, message.getTitle());

        // A missing bitmap leaves whatever the layout defines in that view.
        if (notifIcon != null) {
            view.setImageViewBitmap(R.id.brand_logo, notifIcon);
        }
        if (notifImage != null) {
            view.setImageViewBitmap(R.id.notif_image, notifImage);
        }
        return view;
    }

    private void applyIconStyle(NotificationCompat.Builder builder) {
        // From Lollipop the small icon is drawn as a silhouette tinted by setColor, hence the
        // transparent icon with the red accent.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
            builder.setSmallIcon(R.drawable.icon_transparent);
            builder.setColor(ContextCompat.getColor(this, R.color.bright_red));
        } else {
            // if not Lolipop, then we should use color icon else, the icon will be
            // drawn as reverse.
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
    }

    private Intent getTargetActivityIntent(GCMMessage message) {
        Intent intent = targetIntent;

        String type = message.getType();
        Logger.debug("GCMListenerService", "getTargetActivityIntent type: " + type);
        if (!TextUtils.isEmpty(type)) {
            // fromValue trims and ignores case; an unknown value gives null, which skips the
            // switch, but the extras below are still added.
            NotificationType notificationType = NotificationType.fromValue(type);
            if (null != notificationType) {
                switch (notificationType) {
                    case BROWSER:
                        String url = message.getNavigateUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // Marked read as soon as the notification is built, before any tap.
                            sendReadStatus(message.getId(), "read");
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        break;

                    case HOME_SCREEN_WITH_OFFER_REFRESH:
                        // Opens HomeActivity immediately on receipt, without waiting for a tap;
                        // the tap target stays targetIntent.
                        openHomeWithNewCards();
                        break;
                    default:
                        break;
                }
            }
            // Extras go on whichever intent was chosen, including the browser VIEW intent.
            intent.putExtra("notification_type", type);
            intent.putExtra("messageId", message.getId());
            intent.putExtra("offerId", message.getOfferId());
            intent.putExtra("brandId", message.getBrandId());
            putCardOrCategoryExtra(message, intent, type);
        } else {
            // Messages with no type but an issuer are card-found notices with replaced text; with
            // neither a type nor an issuer, targetIntent is returned without extras.
            if (!TextUtils.isEmpty(message.getIssuer())) {
                // No content intent for the card-found notification
                intent = null;
                message.setTitle(getString(R.string.app_name));
                message.setNotificationMessage(message.getIssuer() + " " + getString(R.string.sms_card_found_notification));
            }
        }
        return intent;
    }

    private void putCardOrCategoryExtra(GCMMessage message,
                                        Intent intent, String type) {
        // matches compares exactly, so "search_by_card" passes fromValue but gets no
        // cardOrCategoryId extra here.
        if (NotificationType.SEARCH_BY_CARD.matches(type)) {
            intent.putExtra("cardOrCategoryId", message.getCardId());
        } else if (NotificationType.SEARCH_BY_CATEGORY.matches(type)) {
            intent.putExtra("cardOrCategoryId", message.getCategoryId());
        } else if (NotificationType.SEARCH_BY_KEYWORD.matches(type)) {
            intent.putExtra("cardOrCategoryId", message.getSearchKeyword());
        }
    }

    private void addMarkReadAction(NotificationCompat.Builder builder, String messageId, int notification_id) {
        // Marks the message as read when the notification is dismissed
        Intent mark_as_read = new Intent(this, NotificationHandlerService.class);
        mark_as_read.putExtra("messageId", messageId);
        PendingIntent pendingMarkAsRead = PendingIntent.getService(this, notification_id, mark_as_read, PendingIntent.FLAG_ONE_SHOT);
        builder.setDeleteIntent(pendingMarkAsRead);
    }

    /**
     * Called by VersionCheckCallback when no update is needed and a session exists: has_card false
     * opens AddCardActivity in ADD_CARD mode, true opens HomeActivity, and an unset pref leaves
     * targetIntent unchanged.
     */
    final void chooseLaunchActivity() {
        if (UserSession.getPref(this, "has_card") != null) {
            // The stored pref is cast, so it must be a Boolean.
            boolean hasCard = (boolean) UserSession.getPref(this, "has_card");
            AppPrefs.isAllSmsScanned(this);
            if (!hasCard) {
                targetIntent = new Intent(this, AddCardActivity.class);
                targetIntent.putExtra("launch_type", MyCardsActivity.LaunchType.ADD_CARD.toString());
            } else {
                targetIntent = new Intent(this, HomeActivity.class);
            }
        }
    }

    private void openHomeWithNewCards() {
        Intent sIntent = new Intent(this, HomeActivity.class);
        sIntent.putExtra("new_cards_added", true);
        // NEW_TASK is required because the activity is started from a Service context, not from an
        // activity.
        sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sIntent);
    }

    /**
     * Values are the strings received in a message's type field. fromValue looks them up with
     * trimming and ignoring case, matches compares them exactly, and toString returns them
     * unchanged.
     */
    public enum NotificationType {

        ACCOUNT("account"),
        ADMIN("custom"),
        OFFER("offer"),
        REWARD("reward"),
        AGGREGATION("aggregation"),
        NOTIFY("notify"),

        ADD_CARDS_MY_CARDS("ADD_CARDS_MY_CARDS"),
        TASTE_OFFERS("TASTE_OFFERS"),
        MAKE_IT_PERSONAL("MAKE_IT_PERSONAL"),
        ADD_ACCOUNT_DETAILS("ADD_ACCOUNT_DETAILS"),
        APP_HOME_SCREEN("APP_HOME_SCREEN"),
        NEARBY_OFFERS("NEARBY_OFFERS"),
        NEARBY_REPORT_MISSING_OFFER("NEARBY_REPORT_MISSING_OFFER"),
        EXCLUSIVE_OFFERS("EXCLUSIVE_OFFERS"),
        EXCLUSIVE_OFFERS_EARN_POINTS("EXCLUSIVE_OFFERS_EARN_POINTS"),
        EXCLUSIVE_OFFERS_VIEW_VOUCHERS_ACTIVE("EXCLUSIVE_OFFERS_VIEW_VOUCHERS_ACTIVE"),
        MY_UNIVERSE("MY_UNIVERSE"),
        NOTIFICATIONS_SETTINGS("NOTIFICATIONS_SETTINGS"),
        MENU_CARDS("MENU_CARDS"),
        MENU_FAVOURITES_OFFERS("MENU_FAVOURITE_OFFERS"),
        MENU_WRITE_A_REVIEW("MENU_WRITE_A_REVIEW"),
        REFER_US("REFER_US"),
        EXCLUSIVE_OFFERS_DETAIL_PAGE("EXCLUSIVE_OFFERS_DETAIL_PAGE"),
        BROWSER("browser"),
        EXPLORE_OFFER_DETAIL_PAGE("EXPLORE_OFFER_DETAIL_PAGE"),
        EXCLUSIVE_OFFER_REDEEMED("EXCLUSIVE_OFFER_REDEEMED"),
        MY_PROFILE("MY_PROFILE"),
        MAKE_IT_PERSONAL_FOR_ALL("MAKE_IT_PERSONAL_FOR_ALL"),
        HOME_SCREEN_WITH_OFFER_REFRESH("HOME_SCREEN_WITH_OFFER_REFRESH"),
        MY_CARD_UNLINKED_SECTION("MY_CARD_UNLINKED_SECTION"),
        SEARCH_BY_CATEGORY("SEARCH_BY_CATEGORY"),
        SEARCH_BY_CARD("SEARCH_BY_CARD"),
        SEARCH_BY_KEYWORD("SEARCH_BY_KEYWORD"),
        REGISTRATION_SCREEN("REGISTRATION_SCREEN"),
        NO_MESSAGE_FOUND("NO_MESSAGE_FOUND"),
        CARD_NOT_SELECTED("CARD_NOT_SELECTED"),
        SMS_AGGREGATION_NOT_STARTED("SMS_AGGREGATION_NOT_STARTED"),
        BEST_BRAND("BEST_BRAND"),
        BEST_BRAND_DETAIL("BEST_BRAND_DETAIL"),
        AOI_NOTIFICATION("AOINotification"),
        CARD_TYPE_SELECT_SCREEN("CARD_TYPE_SELECT_SCREEN");
        private final String value;

        NotificationType(String value) {
            this.value = value;
        }

        public static NotificationType fromValue(String value) {
            if (null != value) {
                for (NotificationType type : NotificationType.values()) {
                    // Linear scan in declaration order; only the incoming value is trimmed.
                    if (value.trim().equalsIgnoreCase(type.value))
                        return type;
                }
            }
            return null;
        }

        public boolean matches(String type) {
            // Null never matches.
            return null != type ? value.equals(type) : false;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Downloads the thmbnail image using it's url and crates the circle bitmap
     */
    private Bitmap fetchThumbnail(String thumbnailUrl) {
        // Picasso's get() blocks until the download and the circle transform finish; an empty URL
        // or an IOException yields null.
        Bitmap thumbnail = null;
        try {

            if (!TextUtils.isEmpty(thumbnailUrl)) {
                thumbnail = Picasso.with(this)
                        .load(thumbnailUrl)
                        .transform(new CircleBitmapTransformation())
                        .get();
            }
        } catch (IOException e) {
            Logger.debug("GCMListenerService", "Exception while fetching thumbnial Url: " + e.getMessage());
            e.printStackTrace();
        }

        return thumbnail;
    }

    /**
     * Downloads the Brand image using it's url.
     */
    private Bitmap fetchBrandImage(String imageUrl) {
        Bitmap image = null;
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                // Same blocking download as the thumbnail but untransformed; null when the URL is
                // empty or loading fails.
                image = Picasso.with(this).load(imageUrl).get();
            }
        } catch (IOException e) {
            Logger.debug("GCMListenerService", "Exception while fetching Brand Image Url: " + e.getMessage());
            e.printStackTrace();
        }
        return image;
    }

    private void sendReadStatus(String notificationId, String status) {
        // Sends the id with the action type "read" or "unread"; ReadStatusCallback only logs the
        // outcome.
        ApiManager.getInstance(GCMListenerService.this).updateNotificationStatus(createNotificationData(notificationId, status), new ReadStatusCallback(this, notificationId));
    }

    private NotificationData createNotificationData(String notification_id,
                                                    String notification_status) {
        NotificationData data = new NotificationData();
        data.setId(notification_id);
        data.setActionType(notification_status);
        return data;
    }
}
