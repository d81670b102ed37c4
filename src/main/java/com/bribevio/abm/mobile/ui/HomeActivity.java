package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoza.android.sdk.FocusSdk;
import com.zennoza.android.sdk.common.user.UserForm;
import com.zennoza.android.sdk.services.exceptions.FocusSdkInitializationException;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AbstractProfileActivity;
import com.bribevio.abm.mobile.common.AppEvent;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.format.FormatManager;
import com.bribevio.abm.mobile.manager.AccountManager;
import com.bribevio.abm.mobile.manager.AlarmScheduleManager;
import com.bribevio.abm.mobile.manager.NotificationCenter;
import com.bribevio.abm.mobile.messagestore.MessageDbHelper;
import com.bribevio.abm.mobile.model.MessageData;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.model.SmsCardAccount;
import com.bribevio.abm.mobile.model.SmsCardList;
import com.bribevio.abm.mobile.model.UserProfile;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.sms.task.SmsSyncTask;
import com.bribevio.abm.mobile.transaction.SmsTransaction;
import com.bribevio.abm.mobile.ui.adapter.DrawerListAdapter;
import com.bribevio.abm.mobile.ui.items.AddressData;
import com.bribevio.abm.mobile.util.DeviceHelper;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.RatingPrompt;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.ArrayList;
import java.util.Map;

/**
 * The main screen of a user with cards: the home offers (HomeFragment) under a navigation drawer
 * with the user's name, points and the other screens. On start it syncs new bank SMS and the SMS
 * formats, counts the unread notifications, registers the user with the location SDK and offers
 * the rate prompt when it is due.
 */
public class HomeActivity extends AbstractProfileActivity implements HomeFragment.HomeFragmentListener,
        AdapterView.OnItemClickListener, RateAppDialogFragment.RateDismissListener, NotificationCenter.Observer {

    static final String logTag = HomeActivity.class.getSimpleName();

    /** Medium of an SMS, as the SMS screen's scan stores it. */
    private static final int MEDIUM_SMS = 2;
    /** The SMS formats are fetched again once this long after the last fetch. */
    private static final long FORMAT_SYNC_INTERVAL = 24L * 60 * 60 * 1000;
    private static final String PREF_FORMAT_SYNC_TIME = "format_sync_time";

    // Drawer rows, in list order; the separator sits before the sixth row.
    private static final int NAV_HOME = 0;
    private static final int NAV_MY_CARDS = 1;
    private static final int NAV_CARD_OFFERS = 2;
    private static final int NAV_BEST_CARD = 3;
    private static final int NAV_SAVINGS = 5;
    private static final int NAV_NOTIFICATIONS = 6;
    private static final int NAV_FEEDBACK = 7;
    private static final int NAV_LEARN_HOW = 8;
    private static final int NAV_FAVOURITES = 9;
    private static final int NAV_SIGN_OUT = 10;

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    private ArrayList<AddressData> drawerItems;
    private DrawerListAdapter drawerAdapter;
    private ArrayList<SmsCardAccount> smsCards;
    private boolean reloadUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setupDrawer();
        showHomeFragment(savedInstanceState);

        loadUserInfo();
        NotificationCenter.getInstance().addObserver(AppEvent.UPDATE_NOTIFICATION_COUNT, this);
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            fetchUserProfile();
        }
        syncSmsFormats();
        syncSms();
        fetchFocusUser();
        openNotificationOffer();
        showRatingPrompt();
        startService(new Intent(this, AlarmScheduleManager.class));
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new HomeDrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerItems = new ArrayList<>();
        addDrawerItem(getString(R.string.home), R.drawable.ic_list_home);
        addDrawerItem(getString(R.string.my_cards), R.drawable.ic_best_swipe);
        addDrawerItem(getString(R.string.app_use_prompt_title), R.drawable.ic_makeitpersonal_01);
        addDrawerItem(getString(R.string.knw_ur_best_card), R.drawable.ic_makeitpersonal_02);
        addDrawerItem("-sep-", 0);
        addDrawerItem(getString(R.string.my_savings), R.drawable.ic_up_arrow);
        addDrawerItem(getString(R.string.notification_offer_detail_title), R.drawable.ic_action_settings);
        addDrawerItem(getString(R.string.title_activity_feedback), R.drawable.ic_edit);
        addDrawerItem(getString(R.string.learn_how_notification_title), R.drawable.ic_down_arrow);
        addDrawerItem(getString(R.string.title_activity_favourites), R.drawable.ic_list_office);
        addDrawerItem(getString(R.string.menu_sign_out), R.drawable.ic_action_close);

        drawerAdapter = new DrawerListAdapter(this, drawerItems);
        ListView drawerList = (ListView) findViewById(R.id.nav_list);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(this);

        findViewById(R.id.nav_close).setOnClickListener(new HomeSyncClickListener(this));
        findViewById(R.id.nav_edit_profile).setOnClickListener(new HomeButtonClickListener(this));
        findViewById(R.id.nav_profile_pic).setOnClickListener(new HomeViewClickListener(this));
        findViewById(R.id.nav_points_panel).setOnClickListener(new PointsPanelClickListener(this));
    }

    /**
     * A row's title, icon and badge travel in AddressData's street, postal code and house number.
     */
    private void addDrawerItem(String title, int icon) {
        AddressData item = new AddressData();
        item.setStreet(title);
        item.setPostalCode(icon);
        drawerItems.add(item);
    }

    private void showHomeFragment(Bundle savedInstanceState) {
        HomeFragment fragment;
        if (savedInstanceState == null) {
            fragment = HomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
        } else {
            fragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_container);
        }
        if (fragment != null) {
            fragment.onLocationTypeSelected(this);
        }
    }

    /**
     * The home list installs its toolbar as the action bar when its view is made, which is done by
     * now; the drawer toggle then shows on it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadUserInfo) {
            reloadUserInfo = false;
            loadUserInfo();
            if (ConnectivityUtils.isNetworkAvailable(this)) {
                fetchUserProfile();
            }
        }
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.getInstance().removeObserver(AppEvent.UPDATE_NOTIFICATION_COUNT, this);
        super.onDestroy();
    }

    /**
     * A push that came or an inbox that was read changes the unread count: the badge asks again.
     */
    @Override
    public void onNotification(AppEvent event, Bundle data) {
        if (ConnectivityUtils.isNetworkAvailable(this)) {
            ApiManager.getInstance(this).getNotificationCount(new UnreadCountCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the user's name, email and points from the session, and asks for the unread count.
     */
    void loadUserInfo() {
        Map<String, Object> prefs = UserSession.getPrefs(this);
        if (prefs != null) {
            String name = (String) prefs.get("pref_mu_user_name");
            String email = (String) prefs.get("pref_mu_user_email");
            ((TextView) findViewById(R.id.nav_user_name)).setText(TextUtils.isEmpty(name) ? "" : name);
            ((TextView) findViewById(R.id.nav_user_email)).setText(TextUtils.isEmpty(email) ? "" : email);
        }
        ((TextView) findViewById(R.id.points_text)).setText(String.valueOf(getPoints()));

        if (ConnectivityUtils.isNetworkAvailable(this)) {
            ApiManager.getInstance(this).getNotificationCount(new UnreadCountCallback(this));
        }
    }

    private int getPoints() {
        Map<String, Object> prefs = UserSession.getPrefs(this);
        if (prefs != null && prefs.get("pref_gm_points") instanceof Integer) {
            return (Integer) prefs.get("pref_gm_points");
        }
        return 0;
    }

    /**
     * The points are enough once they reach the profile's minimum redemption limit.
     */
    boolean hasEnoughPoints() {
        Map<String, Object> prefs = UserSession.getPrefs(this);
        if (prefs == null || prefs.get("pref_min_redemption_limit") == null) {
            return false;
        }
        return getPoints() >= UserSession.getMinRedemptionLimit(this);
    }

    /**
     * The next screen may change the points, so the user info is loaded again on return.
     */
    void prepareNavigation() {
        reloadUserInfo = true;
    }

    void openDelights() {
        startActivity(new Intent(this, MaxitDelightsActivity.class));
    }

    void openEarnPoints() {
        startActivity(new Intent(this, EarnPointsActivity.class));
    }

    void onEditProfileClicked() {
        drawerLayout.closeDrawers();
        prepareNavigation();
        startActivity(new Intent(this, EditProfileActivity.class));
    }

    void updateNavBadge(int unreadCount) {
        drawerItems.get(NAV_NOTIFICATIONS).setHouseNumber(unreadCount);
        drawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawers();
        switch (position) {
            case NAV_HOME:
                break;
            case NAV_MY_CARDS:
                AccountManager.getInstance().openMyCards(this, null, MyCardsActivity.LaunchType.MENU);
                break;
            case NAV_CARD_OFFERS:
                startActivity(new Intent(this, TasteOfferActivity.class));
                break;
            case NAV_BEST_CARD:
                startActivity(new Intent(this, BestCardDetailsActivity.class));
                break;
            case NAV_SAVINGS:
                onPauseRequested();
                break;
            case NAV_NOTIFICATIONS:
                updateNavBadge(0);
                startActivity(new Intent(this, NotificationOfferDetailActivity.class));
                break;
            case NAV_FEEDBACK:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case NAV_LEARN_HOW:
                startActivity(new Intent(this, LearnHowActivity.class));
                break;
            case NAV_FAVOURITES:
                startActivity(new Intent(this, FavouritesActivity.class));
                break;
            case NAV_SIGN_OUT:
                UserSession.checkSessionOrLogout(this);
                break;
            default:
                break;
        }
    }

    // HomeFragment's requests

    /** The add-card button. */
    @Override
    public void onSignInRequested() {
        openAddCard();
    }

    /** The add-card suggestion of the savings panel. */
    @Override
    public void onSpentDialogDismissed() {
        openAddCard();
    }

    /** The nearby icon of the toolbar. */
    @Override
    public void onRefreshRequested() {
        startActivity(new Intent(this, NearByOffersActivity.class));
    }

    /** A tap on the savings panel. */
    @Override
    public void onPauseRequested() {
        startActivity(new Intent(this, MySavingsListActivity.class));
    }

    private void openAddCard() {
        Intent intent = new Intent(this, AddCardActivity.class);
        intent.putExtra("launch_type", MyCardsActivity.LaunchType.ADD_CARD.toString());
        startActivity(intent);
    }

    @Override
    protected void onProfileLoaded(UserProfile userProfile) {
        loadUserInfo();
    }

    @Override
    protected void onFetchError(RestError restError) {
        Logger.debug(logTag, "profile not loaded: " + restError);
    }

    // SMS and SMS formats

    private void syncSmsFormats() {
        long lastSync = AppPrefs.getLongOrDefault(this, PREF_FORMAT_SYNC_TIME);
        if (ConnectivityUtils.isNetworkAvailable(this) && System.currentTimeMillis() - lastSync > FORMAT_SYNC_INTERVAL) {
            FormatManager.getInstance(this).requestFormats(new HomeDataCallback(this));
        }
    }

    void storeCurrentTime() {
        AppPrefs.putLong(this, PREF_FORMAT_SYNC_TIME, System.currentTimeMillis());
    }

    /**
     * Once the inbox has been scanned (or the sign-up asks for it), the bank SMS that came since
     * are stored and the stored messages go to the server.
     */
    private void syncSms() {
        boolean required = getIntent() != null && getIntent().getBooleanExtra("sms_scanning_required", false);
        if (required || AppPrefs.isAllSmsScanned(this)) {
            new SmsSyncTask(new HomeDoubleCallback(this), null, null, false, true, this, this, MEDIUM_SMS).execute();
        }
    }

    void sendStoredMessages() {
        ArrayList<SmsTransaction> messages = MessageDbHelper.getInstance(this).getStoredMessages(this);
        if (messages != null && !messages.isEmpty() && ConnectivityUtils.isNetworkAvailable(this)) {
            MessageData messageData = new MessageData();
            messageData.setMessageStoreList(messages);
            ApiManager.getInstance(this).sendSms(messageData, new HomeSmsCardsCallback(this));
        }
    }

    void onSmsCardsFound(SmsCardList smsCardList) {
        smsCards = smsCardList == null ? null : smsCardList.getUnresolvedCards();
    }

    /**
     * Cards found in the SMS and not chosen yet go to the card type screen, where the user says which they hold.
     */
    void refreshSmsCards() {
        if (smsCards != null && !smsCards.isEmpty() && !isFinishing()) {
            Intent intent = new Intent(this, CardTypeSelectActivity.class);
            intent.putExtra("conflicted_card_list", smsCards);
            intent.putExtra("enable_back", true);
            startActivity(intent);
        }
    }

    // Location SDK user

    private void fetchFocusUser() {
        try {
            FocusSdk.getInstance().fetchUserDetails(new FocusUserResponseListener(this));
        } catch (FocusSdkInitializationException e) {
            Logger.debug(logTag, "focus sdk not ready: " + e.getMessage());
        }
    }

    void registerFocusUser() {
        Map<String, Object> prefs = UserSession.getPrefs(this);
        if (prefs == null) {
            return;
        }
        try {
            UserForm userForm = new UserForm((String) prefs.get("pref_user_guid"), (String) prefs.get("pref_mu_user_email"));
            FocusSdk.getInstance().registerUser(userForm, new HomeRegisterListener(this));
        } catch (FocusSdkInitializationException e) {
            Logger.debug(logTag, "focus sdk not ready: " + e.getMessage());
        }
    }

    /**
     * A notification that opens this screen is reported read; one about an offer opens that offer
     * over the home screen.
     */
    private void openNotificationOffer() {
        String messageId = getIntent() != null ? getIntent().getStringExtra("messageId") : null;
        if (!TextUtils.isEmpty(messageId)) {
            DeviceHelper.sendNotificationRead(this, messageId, "read");
        }
        int offerId = getIntent() != null ? getIntent().getIntExtra("offerId", 0) : 0;
        if (offerId > 0) {
            Intent intent = new Intent(this, OfferDetailActivity.class);
            intent.putExtra("extra_offer_id", offerId);
            intent.putExtra("launch_type", OfferLaunch.LaunchType.HOME);
            startActivity(intent);
        }
    }

    private void showRatingPrompt() {
        // The prompt's days count from the first visit.
        if (!AppPrefs.hasKey(this, "last_visible_date")) {
            RatingPrompt.saveLastVisibleDate(this);
        }
        if (RatingPrompt.shouldShowRatingPrompt(this)) {
            RateAppDialogFragment dialog = new RateAppDialogFragment();
            dialog.setListener(this, 0);
            dialog.show(getSupportFragmentManager(), logTag);
        }
    }

    /**
     * Whatever the answer, the prompt's day and visit counts start again.
     */
    @Override
    public void onDismissed(int option) {
        RatingPrompt.recordVisit(this);
    }
}
