package com.bribevio.abm.mobile.sms.task;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.messagestore.MessageDbHelper;
import com.bribevio.abm.mobile.sms.callback.AmountCallback;
import com.bribevio.abm.mobile.transaction.SmsTransaction;
import com.bribevio.abm.mobile.ui.SmsProcessingScreenActivity;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stores SMS in the message store, off the main thread, then tells the callback how many were
 * new. With syncSms it reads the inbox from the latest sync date on (the later of the profile's
 * last SMS sync date and the newest message read before), and then marks the inbox scanned. The
 * task's parameters are further messages to store, three strings each: sender, text and date in
 * milliseconds. The share of the inbox read is kept in the prefs until AppPrefs.clearProgress;
 * with showProgress the progress views show it too.
 */
public class SmsSyncTask extends AsyncTask<String, Integer, Double> {
    private static final String TAG = SmsSyncTask.class.getSimpleName();
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final AmountCallback callback;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final boolean showProgress;
    private final boolean syncSms;
    private final Context context;
    private final Activity activity;
    private final int mediumId;
    private int lastMilestone;

    public SmsSyncTask(AmountCallback callback, ProgressBar progressBar, TextView progressText,
                       boolean showProgress, boolean syncSms, Context context, Activity activity, int mediumId) {
        this.callback = callback;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.showProgress = showProgress;
        this.syncSms = syncSms;
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.mediumId = mediumId;
    }

    @Override
    protected Double doInBackground(String... params) {
        ArrayList<SmsTransaction> messages = new ArrayList<>();
        for (int i = 0; i + 2 < params.length; i += 3) {
            messages.add(newTransaction(params[i], params[i + 1], Long.parseLong(params[i + 2])));
        }
        if (syncSms) {
            readInbox(messages);
        }
        int stored = MessageDbHelper.getInstance(context).storeMessages(messages);
        Logger.debug(TAG, "messages stored: " + stored + " of " + messages.size());
        return (double) stored;
    }

    private void readInbox(ArrayList<SmsTransaction> messages) {
        long since = Math.max(parseDate(UserSession.getLastSmsSyncDate(context)),
                AppPrefs.getSmsLastUpdateTime(context));
        Cursor cursor = context.getContentResolver().query(INBOX, new String[]{"address", "body", "date"},
                "date > ?", new String[]{String.valueOf(since)}, "date ASC");
        if (cursor == null) {
            return;
        }
        long newest = since;
        try {
            int total = cursor.getCount();
            while (cursor.moveToNext()) {
                long date = cursor.getLong(2);
                messages.add(newTransaction(cursor.getString(0), cursor.getString(1), date));
                newest = Math.max(newest, date);
                publishProgress((cursor.getPosition() + 1) * 100 / total);
            }
        } finally {
            cursor.close();
        }
        AppPrefs.setSmsLastUpdateTime(context, newest);
        AppPrefs.markAllSmsScanned(context);
    }

    private SmsTransaction newTransaction(String sender, String message, long date) {
        return new SmsTransaction(sender, message, formatDate(date), null, null, null, null, null, null,
                mediumId, 0);
    }

    /**
     * Shows the share read and reports each 20 % step to analytics.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        AppPrefs.putInt(context, "sms_sync_progress", progress);
        if (showProgress && (activity == null || !activity.isFinishing())) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
            int milestone = progress / 20 * 20;
            if (milestone > lastMilestone) {
                lastMilestone = milestone;
                SmsProcessingScreenActivity.trackAggregationProgress(context, milestone);
            }
        }
    }

    @Override
    protected void onPostExecute(Double stored) {
        if (callback != null) {
            callback.onResult(stored);
        }
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static String formatDate(long millis) {
        return dateFormat().format(new Date(millis));
    }

    /**
     * Milliseconds, or a GMT date in the messages' own pattern; 0 when there is none.
     */
    private static long parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(date)) {
            return Long.parseLong(date);
        }
        try {
            return dateFormat().parse(date).getTime();
        } catch (ParseException e) {
            Logger.warn(TAG, "unknown sync date: " + date);
            return 0;
        }
    }
}
