package com.bribevio.abm.mobile.ui;

import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractProfileActivity;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.common.ZipSaveApplication;
import com.bribevio.abm.mobile.gcm.GCMListenerService;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.model.MessageData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.receiver.NotificationSendReceiver;
import com.bribevio.abm.mobile.transaction.SmsTransaction;
import com.bribevio.abm.mobile.messagestore.MessageDbHelper;
import com.bribevio.abm.mobile.sms.task.SmsSyncTask;
import com.bribevio.abm.mobile.ui.widget.ViewPagerCustomDuration;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.NotificationHelper;
import com.bribevio.abm.mobile.util.UserSession;
import com.bribevio.abm.mobile.view.PageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

public class SmsProcessingScreenActivity extends AbstractProfileActivity {

    private static final String tag = SmsProcessingScreenActivity.class.getSimpleName();

    private ProgressBar progressBar;
    private TextView progressText;

    private PageIndicator pageIndicator;
    ViewPagerCustomDuration pager;

    ArrayList<SmsCardAccount> smsCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_processing_screen);
        setupPager();
        // The SMS scan starts straight away, before the profile has loaded.
        onSignInRequested();
        // This flag is cleared only on the no-card path of handleSmsCards.
        ZipSaveApplication.setSmsProcessing(true);
    }

    @Override
    protected void onProfileLoaded(UserProfile profile) {

    }

    @Override
    protected void onFetchError(RestError error) {

    }

    /**
     * Changes the visibilty of progress viewer to invisible.
     */
    private void hideProgress() {
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The preference is always written as true.
     */
    private void markUserSelected() {
        boolean hasSelected = true;
        AppPrefs.putBoolean(this, "user_selected_card", hasSelected);
    }

    private void showNoCardFound() {
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        findViewById(R.id.no_card_found_panel).setVisibility(View.VISIBLE);

        Button can_add_card = (Button) findViewById(R.id.no_card_found_btn);
        can_add_card.setOnClickListener(new SmsActionClickListener(this));

    }

    private void notifyNoMessageFound() {
        NotificationHelper.showNotification(this, getString(R.string.no_message_found_notif_0),
                GCMListenerService.NotificationType.NO_MESSAGE_FOUND.toString(), null);

        scheduleNoMessageAlarm();
    }

    /**
     * Fires one day later at the same clock time. The request code is 1 with FLAG_CANCEL_CURRENT,
     * and scheduleCardReminder uses the same receiver and code. Their intents differ only in
     * extras, so each call replaces the other's pending alarm.
     */
    private void scheduleNoMessageAlarm() {
        // Set a 24 hour alarm to send notification
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, NotificationSendReceiver.class);

        String message = getString(R.string.no_message_found_notif_1);
        intent.putExtra("EXTRA_NOTIF_MESSAGE", message);
        intent.putExtra("EXTRA_ITERATION_COUNT", 1);
        intent.putExtra("notification_type", GCMListenerService.NotificationType.NO_MESSAGE_FOUND.toString());

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    private void showNoSmsDialog() {
        final String title = getString(R.string.no_sms_found_title);
        final String desc = getString(R.string.no_sms_found_desc);
        final String btnText = getString(R.string.proceed);

        runOnUiThread(new ShowDialogRunnable(this, title, desc, btnText));
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    // Tracks SMS aggregation progress milestones
    public static void trackAggregationProgress(Context context, int aggregationPercent) {

        switch (aggregationPercent) {
            case 20:
                AnalyticsTracker.trackScreen(context, "SMS_AGGREGATION 20 %");
                break;

            case 40:
                AnalyticsTracker.trackScreen(context, "SMS_AGGREGATION 40 %");
                break;

            case 60:
                AnalyticsTracker.trackScreen(context, "SMS_AGGREGATION 60 %");
                break;

            case 80:
                AnalyticsTracker.trackScreen(context, "SMS_AGGREGATION 80 %");
                break;

            case 100:
                AnalyticsTracker.trackScreen(context, "SMS_AGGREGATION 100 %");
                break;
        }
    }

    /**
     * Animates the progress bar and label to the given value.
     */
    public void setProgressValue(int progress) {

        // ObjectAnimator exists only from API 11, so older devices jump straight to the value.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator progressAnimation = ObjectAnimator.ofInt(progressBar, "progress", progress);
            progressAnimation.setDuration(500);
            progressAnimation.setInterpolator(new DecelerateInterpolator());
            progressAnimation.start();
        } else {
            progressBar.setProgress(progress);
        }

        progressText.setText(Html.fromHtml(progress + "<sup><small>%</small></sup>"));
    }

    /**
     * Always reports 100% before branching, so the final milestone is logged whether or not cards
     * were found.
     */
    void handleSmsCards(SmsCardList smsCardList) {

        hideProgressOnUi();
        com.bribevio.abm.mobile.util.DialogUtils.dismissProgressDialog();
        dismissLoading();
        ArrayList<SmsCardAccount> newSmsCardList = smsCardList.getSmsCardList();

        reportProgress(100);

        if (newSmsCardList != null && newSmsCardList.size() > 0) {
            // Remind the user to select a card.
            scheduleCardReminder();

            showCardFound(newSmsCardList.size());
            showGetStarted();
            smsCards = newSmsCardList;

        } else {
            hideProgressOnUi();
            markUserSelected();
            notifyNoMessageFound();

            // With a card already selected the user gets the proceed dialog. Otherwise the no-card
            // panel offers to add one.
            if (hasCardSelected()) {
                showNoSmsDialog();
            } else {
                showNoCardFound();
            }

            // Passing true logs NO_CARD_FOUND_IN_USER_SMS. Passing false, from loadStoredMessages,
            // logs NO_MESSAGE_FOUND_IN_USER_INBOX.
            logNoCardOutcome(true);
            ZipSaveApplication.setSmsProcessing(false);
        }
    }


    @Override
    public void onBackPressed() {
    }


    private void uploadMessages(ArrayList<SmsTransaction> messageList) {
        MessageData messageData = new MessageData();
        messageData.setMessageStoreList(messageList);
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            SmsCardsCallback callback = new SmsCardsCallback(this);
            ApiManager.getInstance(this).sendSms(messageData, callback);
        } else {
            ConnectivityUtils.showNoNetworkDialog(this, true);
        }
    }

    void openCardTypeSelect(ArrayList<SmsCardAccount> smsCardList) {
        Intent intent = new Intent(this, CardTypeSelectActivity.class);
        intent.putExtra("conflicted_card_list", smsCardList);
        intent.putExtra("SHOULD_CHECK_FOR_INACTIVITY", true);
        startActivity(intent);
        finish();
    }


    private void logNoCardOutcome(boolean isCardPresent) {
        String tag = isCardPresent ? "NO_CARD_FOUND_IN_USER_SMS" : "NO_MESSAGE_FOUND_IN_USER_INBOX";
        AnalyticsTracker.trackScreen(this, tag);
    }

    private void reportProgress(int aggregationProgress) {
        SmsProcessingScreenActivity.trackAggregationProgress(this, aggregationProgress);
    }

    private void showCardCount(int cardsFound) {
        String appendPhrase;

        if (cardsFound > 1) {
            appendPhrase = getString(R.string.cards_sms_screen);
        } else {
            appendPhrase = getString(R.string.card);
        }

        String countStr = getString(R.string.we_found) + " " + cardsFound + " " + appendPhrase;
        TextView cardCountView = (TextView) findViewById(R.id.card_count);
        assert cardCountView != null;
        cardCountView.setText(countStr);

    }

    private void showCardFound(int cardsFound) {
        LinearLayout cardFound = (LinearLayout) findViewById(R.id.card_found_panel);
        assert cardFound != null;
        cardFound.setVisibility(View.VISIBLE);

        hideProgress();
        showCardCount(cardsFound);

    }

    private Timer timer;

    /**
     * Cancels any running timer first, so page changes and onResume never leave two timers
     * advancing the pager. The first tick comes after one full period; with 4000, the first tick
     * is at 4 s and then every 4 s after.
     */
    private void startProgressTimer(int duration) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        final Handler handler = new Handler();
        final PagerAdvanceRunnable progressRunnable = new PagerAdvanceRunnable(this);

        timer.schedule(new PagerTimerTask(this, handler, progressRunnable), duration, duration);
    }


    /*
    * Pager Setup Code
    * */
    private class SlidesAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        public SlidesAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The pager always has three slides, indexes 0 to 2.
            return 3;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return OfferPagerFragment.newInstance(position);
        }
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Each page change restarts the countdown, so the next auto-advance is a full period
            // after the last swipe.
            startProgressTimer(4000);
        }
    }

    private void onSignInRequested() {
        scanSms();
    }

    // Starts smsScanningTask
    private void scanSms() {
        // First detect network state and then,
        // establish connectivity with server on a backgorund thread
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            boolean shouldSyncSms = true;
            boolean shouldShowProgress = true;
            ProgressListener syncListener = new ProgressListener(this);

            // Start the messages detection in device before you call sync
            // Initialize the Sync Task
            SmsSyncTask smsSyncTask = new SmsSyncTask(syncListener,
                    progressBar,
                    progressText,
                    shouldShowProgress,
                    shouldSyncSms,
                    this,
                    this, 2);


            // The final argument 2 and both flags are passed as the task expects. Progress views
            // must already be bound, which setupPager does in onCreate.
            smsSyncTask.execute(new String[0]);

        } else {
            ConnectivityUtils.showNoNetworkDialog(this, true);
        }
    }

    /**
     * With stored messages they are uploaded for card detection. Otherwise the same no-message
     * outcome as the empty server result is shown.
     */
    final void loadStoredMessages() {
        MessageDbHelper dbHelper = MessageDbHelper.getInstance(this);
        ArrayList<SmsTransaction> messages = dbHelper.getStoredMessages(this);
        if (messages != null && messages.size() > 0) {
            uploadMessages(messages);
        } else {
            logNoCardOutcome(false);
            notifyNoMessageFound();
            dismissLoading();
            hideProgressOnUi();
            showNoSmsDialog();
        }
    }

    private void bindViews() {
        pager = (ViewPagerCustomDuration) findViewById(R.id.slider_view_pager);
        pageIndicator = (PageIndicator) findViewById(R.id.slider_page_indicator);
        progressBar = (ProgressBar) findViewById(R.id.progress_update);
        progressText = (TextView) findViewById(R.id.progress_viewer);
    }

    private void setupPager() {
        bindViews();
        SlidesAdapter adapter = new SlidesAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // A limit of 2 with three slides keeps all of them loaded.
        pager.setOffscreenPageLimit(2);
        pager.setScrollDurationFactor(7.0);
        pageIndicator.setViewPager(pager);
        PageChangeListener pageChangeListener = new PageChangeListener();
        pager.addOnPageChangeListener(pageChangeListener);
        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_sms_aggregation));

    }

    private boolean hasCardSelected() {
        // A "has_card" value that was never saved reads as false. Both values read the same key,
        // so the result equals has_card.
        boolean has_card = UserSession.getPref(this, "has_card") != null && (boolean) UserSession.getPref(this, "has_card");
        boolean user_selected = (UserSession.getPref(this, "has_card") != null ?
                (boolean) UserSession.getPref(this, "has_card") : false);
        return has_card || user_selected;
    }

    private void hideProgressOnUi() {
        runOnUiThread(new ShowPageRunnable(this));
    }

    private void dismissLoading() {
        AppPrefs.clearProgress(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startProgressTimer(4000);
    }

    final void routeAfterCardCheck() {
        boolean has_card = UserSession.getPref(this, "has_card") != null && (boolean) UserSession.getPref(this, "has_card");
        boolean user_selected = (UserSession.getPref(this, "has_card") != null ?
                (boolean) UserSession.getPref(this, "has_card") : false);
        // Also ends with finish(), and each branch finishes as well. The order is home if a card
        // exists, else card type select with no list, else add card.
        if (has_card) {
            openHome();

        } else if (user_selected) {
            openCardTypeSelect(null);
        } else {
            openAddCard();
        }
        finish();
    }

    final void openAddCard() {
        Intent intent = new Intent(SmsProcessingScreenActivity.this, AddCardActivity.class);
        intent.putExtra("launch_type", MyCardsActivity.LaunchType.ADD_CARD.toString());
        startActivity(intent);

        finish();
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void showGetStarted() {
        Button wantToDb = (Button) findViewById(R.id.get_started);
        wantToDb.setVisibility(View.VISIBLE);

        wantToDb.setOnClickListener(new SmsProceedClickListener(this));

    }

    private void scheduleCardReminder() {
        Logger.debug(tag, " alarm set");
        // Set a 1 hour alarm to send notification
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, NotificationSendReceiver.class);

        String message = getString(R.string.no_message_found_notif_1);
        // Starts the reminder sequence at 0 both in prefs and in the alarm extra. It fires in one
        // hour.
        int iterationCount = 0;

        // Set in shared preferences
        AppPrefs.putInt(this, "no_cards_selected_c=iteration_count", iterationCount);

        intent.putExtra("EXTRA_NOTIF_MESSAGE", message);
        intent.putExtra("EXTRA_ITERATION_COUNT", iterationCount);
        intent.putExtra("notification_type", GCMListenerService.NotificationType.CARD_NOT_SELECTED.toString());

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        Logger.debug(tag, "" + calendar.getTimeInMillis());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }


}
