/*
 * Shows a list of push messages in a RecyclerView, with one layout for every row.
 * onCreateViewHolder inflates notification_list_item into a NotificationViewHolder and ignores the
 * view type. onBindViewHolder casts each holder back and fills it from the message at that
 * position: its text, a relative time, a dimmed or full opacity, and a round thumbnail.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.GCMMessage;
import com.bribevio.abm.mobile.ui.CircleBitmapTransformation;
import com.bribevio.abm.mobile.ui.widget.AnyFontTextView;
import com.bribevio.abm.mobile.util.DateUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

/**
 * RecyclerView adapter for displaying list of Push Notifications.
 */

public class NotificationAdapter extends RecyclerView.Adapter {

    private static final String TAG = NotificationAdapter.class.getSimpleName();
    /**
     * Held by reference, and getItemCount reads its size on every call, so changes to this list
     * need a notify call before the RecyclerView shows them.
     */
    private ArrayList<GCMMessage> messages;
    private Context context;

    public NotificationAdapter(Context cxt, ArrayList<GCMMessage> messages) {
        this.messages = messages;
        this.context = cxt;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNotificationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NotificationViewHolder
        // instances.
        bindNotification((NotificationViewHolder) holder, position);
    }

    public void bindNotification(NotificationViewHolder holder, int position) {

        GCMMessage gcmMessage = messages.get(position);
        Logger.debug(TAG, "gcmMessage: " + gcmMessage);

        holder.messageText.setText(gcmMessage.getNotificationMessage());

        Logger.debug(TAG, "TimeStamp: " + gcmMessage.toString());
        holder.timeText.setText(DateUtils.getRelativeTimeString(context, gcmMessage.getTimestamp()));

        String action = gcmMessage.getActionStatus();
        // A status of "read", in any letter case, drops the row to 30% opacity. A null, empty or
        // any other status restores full opacity, which a recycled holder needs because it may
        // still carry the dimmed value.
        if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("read")) {
            holder.container.setAlpha(0.3f);
        } else
            holder.container.setAlpha(1.0f);

        // Load the thumbnail as a circle using Picasso, or fall back to the launcher icon.
        String thumbnailUrl = gcmMessage.getThumbnailUrl();
        Logger.debug(TAG, "thumbnailUrl: " + thumbnailUrl);
        // TextUtils.isEmpty treats null and empty alike, so either falls back to the launcher
        // icon. Otherwise Picasso loads the URL asynchronously and crops the image to a circle
        // before setting it.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            Picasso.with(context).load(thumbnailUrl)
                    .transform(new CircleBitmapTransformation())
                    .into(holder.thumbnail);
        } else
            holder.thumbnail.setImageResource(R.mipmap.ic_launcher);

    }

    public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item,
                parent, false);
        NotificationViewHolder holder = new NotificationViewHolder(v);
        return holder;
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private AnyFontTextView messageText;
        private AnyFontTextView timeText;
        private ImageView thumbnail;
        private RelativeLayout container;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById
                    (R.id.relative_lyt);
            messageText = (AnyFontTextView) itemView.findViewById(R.id.offer_info_desc);
            timeText = (AnyFontTextView) itemView.findViewById(R.id.offer_arrived_time);
            thumbnail = (ImageView) itemView.findViewById(R.id.circle_img);
        }
    }
}
