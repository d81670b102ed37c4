/*
 * Sends usage and marketing events to several analytics back ends through static methods. Screen
 * views go to Google Analytics, Facebook app events and AppsFlyer, and also to the app's own
 * server through ApiManager when the user is logged in or an email is known. Generic events build
 * a parameter map that AdIdFetchTask completes on a background thread with the advertising ID and
 * device data before posting it as a remarketing hit. Offer and card events combine these with
 * AdWords conversion reports. Install or deep-link referrers are handed to LeadSourceCreateService
 * and to Google campaign tracking.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.AppPrefs;
import com.bribevio.abm.mobile.common.ZipSaveApplication;
import com.bribevio.abm.mobile.model.AnalyticsData;
import com.bribevio.abm.mobile.model.GenericResponse;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.network.ResponseListener;
import com.bribevio.abm.mobile.service.LeadSourceCreateService;
import com.bribevio.abm.mobile.util.Logger;
import com.bribevio.abm.mobile.util.ConnectivityUtils;
import com.bribevio.abm.mobile.util.UserSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    static final String TAG = AnalyticsTracker.class.getSimpleName();

    /**
     * Sends a generic event with no action name or value, so only the fields added by
     * AdIdFetchTask are posted.
     */
    public static void trackStart(Context context) {
        trackGenericEvent(context, null, null);
    }

    /**
     * Handles two sources. One is a Play Store install-referrer broadcast with a non-empty
     * referrer extra; the other is an intent whose data URI carries a referrer query parameter.
     * Either starts LeadSourceCreateService with that referrer. For URIs, the full URI, or failing
     * a referrer the bare authority, also goes to Google campaign tracking. A null intent does
     * nothing.
     */
    public static void trackReferrer(Context context, Intent intent) {

        Intent i = new Intent(context, LeadSourceCreateService.class);
        String data = null;
        if (intent != null) {
            String referrer = intent.getStringExtra("referrer");
            String action = intent.getAction();
            Logger.debug(TAG, "referrer: " + referrer);
            Logger.debug(TAG, "action: " + action);
            Uri uri = intent.getData();
            // The broadcast branch wins even when a data URI is present, and it never reaches
            // campaign tracking because data stays null.
            if ("com.android.vending.INSTALL_REFERRER".equals(action) && !TextUtils.isEmpty(referrer)) {
                i.putExtra("referrer", referrer);
                context.startService(i);
            } else if (uri != null) {
                if (uri.getQueryParameter("referrer") != null) {
                    data = uri.toString();
                    Logger.debug(TAG, "uriData: " + data);
                    i.putExtra("referrer", uri.getQueryParameter("referrer"));
                    context.startService(i);
                } else if (uri.getAuthority() != null) {
                    data = uri.getAuthority();
                }

                if (data != null) {
                    Logger.debug(TAG, "uriData: " + data);
                    trackGoogleCampaign(data);
                }
            }
        }
    }

    public static void trackScreen(Context context, String screenName) {
        String email = getStoredEmail(context);
        trackScreenWithEmail(context, screenName, email);
    }

    /**
     * The three third-party trackers always receive the screen; only the call to the app's server
     * is gated.
     */
    public static void trackScreenWithEmail(Context context, String screenName, String email) {
        trackGoogleScreen(screenName);
        trackFacebookScreen(context, screenName);
        trackAppsFlyerScreen(context, screenName);

        if (UserSession.isLoggedIn(context) || !TextUtils.isEmpty(email)) {
            //Send it to our server only if logged in or an email is known
            sendScreenAnalytics(context, screenName, email);
        } else {
            Logger.debug(TAG, "EmailId and GUID empty, not sending screen analytics.");
        }
    }

    /**
     * Reports an offer to Google as an event labelled with the offer ID, and to Facebook and
     * AppsFlyer as an OfferEvent with Category and OfferId. It then sends a generic event named by
     * ConversionAction, with the offer ID as its value, followed by the generic AdWords
     * conversion.
     */
    public static void trackOffer(Context context, String Category, String Action, String OfferId, String ConversionAction) {
        trackGoogleEvent(Category, Action, OfferId);
        trackFacebookOffer(context, Category, OfferId);
        trackAppsFlyerOffer(context, Category, OfferId);

        // Conversion Callback
        trackActionWithConversion(context, ConversionAction, OfferId);
    }

    /**
     * Uses the application-wide tracker, so the screen name set here stays on that tracker for its
     * later hits.
     */
    public static void trackGoogleScreen(String screenName) {
        com.google.android.gms.analytics.Tracker tracker = ZipSaveApplication.getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        Logger.info(TAG, "GoogleAnalyticsScreenName" + screenName);
    }

    private static void trackGoogleEvent(String Category, String Action, String OfferId) {
        com.google.android.gms.analytics.Tracker tracker = ZipSaveApplication.getTracker();

        tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory(Category)
                .setAction(Action)
                .setLabel(OfferId)
                .build());

        Logger.info(TAG, Category + " " + Action + " " + OfferId);
    }

    /**
     * The generic event is posted later by AdIdFetchTask, while the conversion report below is
     * made straight away.
     */
    public static void trackCardAdded(Context context) {
        trackGenericEvent(context, context.getString(R.string.action_card_added), null);

        //Conversion code
        trackCardAddedConversion(context);
    }

    /**
     * Any exception from the Facebook logger is swallowed, so a failure there does not stop the
     * AppsFlyer call that follows in trackScreenWithEmail.
     */
    public static void trackFacebookScreen(Context context, String screenName) {
        try {
            com.facebook.appevents.AppEventsLogger fbEvents = com.facebook.appevents.AppEventsLogger.newLogger(context);

            //Collect the screenName:
            fbEvents.logEvent(screenName);
            Logger.info(TAG, "FBAnalyticsScreenName" + screenName);
        } catch (Exception e) {

        }
    }

    /**
     * Null or empty action names and values are left out of the map rather than sent blank;
     * trackStart, for example, yields an empty map. The network call happens later in
     * AdIdFetchTask, after the advertising ID lookup, which must not run on the main thread.
     */
    public static void trackGenericEvent(Context context, String action_name, String value) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(action_name)) {
            paramsMap.put("data.action_name", action_name);
        }

        if (!TextUtils.isEmpty(value)) {
            paramsMap.put("data.value", value);
        }
        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        new AdIdFetchTask(context).execute(paramsMap);
    }

    /**
     * setCampaignParamsFromUrl reads campaign parameters from the given string, which here is
     * either a full URI or just an authority.
     */
    private static void trackGoogleCampaign(String data) {
        com.google.android.gms.analytics.Tracker tracker = ZipSaveApplication.getTracker();
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(data)
                .build());
        Logger.info(TAG, "GoogleAnalyticsCampaign" + data);
    }

    public static void trackCardsLinked(Context context) {
        trackGenericEvent(context, context.getString(R.string.action_cards_linked), null);

        //Conversion code
        trackCardsLinkedConversion(context);
    }
    public static void trackAppsFlyerScreen(Context context, String screenName) {
        com.appsflyer.AppsFlyerLib.trackEvent(context, screenName, null);
        Logger.info(TAG, "AppsFlyerAnalyticsScreenName" + screenName);
    }

    public static void trackActionWithConversion(Context context, String action_name, String value) {
        trackGenericEvent(context, action_name, value);

        //Conversion code
        trackConversionGeneric(context);
    }

    public static void trackLeadConversion(Context context) {
        com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(),
                "YOUR_CONVERSION_ID",
                "YOUR_LEAD_CONVERSION_LABEL",
                "0.00", false);
    }

    /**
     * Returns quietly with a debug log when there is no network or the screen name is empty.
     * Otherwise it posts the screen name and the email, which may be null for a logged-in user,
     * and ScreenViewListener logs the outcome.
     */
    private static void sendScreenAnalytics(Context context, String screenName, String email) {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            Logger.debug(TAG, "No network, failed to send screen view analytics.");
            return;
        };

        if (TextUtils.isEmpty(screenName)) {
            Logger.debug(TAG, "Empty screenName: " + screenName);
            return;
        }

        AnalyticsData data = new AnalyticsData();
        data.setScreenName(screenName);
        data.setEmailId(email);

        ResponseListener<GenericResponse> listener = new ScreenViewListener(screenName);

        ApiManager.getInstance(context).sendScreenView(data, listener);
    }

    public static void trackCardAddedConversion(Context context) {
        com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(),
                "YOUR_CONVERSION_ID",
                "YOUR_CARD_ADDED_CONVERSION_LABEL",
                "0.00", true);
    }

    private static void trackFacebookOffer(Context context, String Category, String OfferId) {
        Bundle params = new Bundle();
        params.putString("Category", Category);
        params.putString("OfferId", OfferId);
        com.facebook.appevents.AppEventsLogger.newLogger(context).logEvent("OfferEvent", params);
        Logger.info(TAG, "Facebook Events" + Category + OfferId);
    }

    public static void trackCardsLinkedConversion(Context context) {
        com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(),
                "YOUR_CONVERSION_ID",
                "YOUR_CARDS_LINKED_CONVERSION_LABEL",
                "0.00", true);
    }

    private static void trackAppsFlyerOffer(Context context, String Category, String OfferId) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("Category", Category);
        eventValue.put("OfferId", OfferId);
        com.appsflyer.AppsFlyerLib.trackEvent(context, "OfferEvent", eventValue);
        Logger.info(TAG, "AppsFlyer Events" + Category + OfferId);

    }

    public static void trackConversionGeneric(Context context) {
        com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(context.getApplicationContext(),
                "YOUR_CONVERSION_ID",
                "YOUR_GENERIC_CONVERSION_LABEL",
                "0.00", true);
    }

    public static void initAppsFlyer(Context context) {
        String appsFlyerDevKey = context.getResources().getString(R.string.apps_flyer_dev_key);
        com.appsflyer.AppsFlyerLib.setAppsFlyerKey(appsFlyerDevKey);
        com.appsflyer.AppsFlyerLib.sendTracking(context.getApplicationContext());
    }

    /**
     * Returns the stored email only when the preference holds a String. A missing or other-typed
     * value gives null, which trackScreenWithEmail treats as no email.
     */
    private static String getStoredEmail(Context context) {
        String email = null;
        Object emailObj = UserSession.getPref(context, "pref_mu_user_email");
        if (emailObj != null && emailObj instanceof String) {
            email = (String) emailObj;
        } else {
            Logger.debug(TAG, "emailPref invalid - " + emailObj);
        }
        return email;
    }

    /**
     * Completes a generic-event parameter map off the main thread, then posts it on the main
     * thread. doInBackground delegates to buildParams, which adds to and returns the caller's own
     * map, and onPostExecute hands the result to sendTracking.
     */
    static class AdIdFetchTask extends AsyncTask<Map<String, String>, Void, Map<String, String>> {

        private Context context;

        public AdIdFetchTask(Context context) {
            this.context = context;
        }

        /**
         * Writes the ID only when none is stored yet, so the first advertising ID seen is kept
         * even if a later lookup returns another.
         */
        private void storeAdId(Context context, String adId) {
            String storedAdId = AppPrefs.getStringOrNull(context, "ad_id");
            if (storedAdId == null) {
                AppPrefs.putString2(context, "ad_id", adId);
            }
        }

        /**
         * Only the first map passed to execute is used. If the advertising ID lookup fails, rdid
         * and lat are left out, but the fixed fields, app version and OS version are still added
         * and the map is still posted.
         */
        protected Map<String, String> buildParams(Map<String, String>... inputMapList) {

            Map<String, String> inputMap = inputMapList[0];

            // In background thread, fetch advertising ID.
            AdvertisingIdClient.Info adInfo = null;
            try {
                String adId;
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                adId = adInfo.getId();
                storeAdId(context, adId);
                inputMap.put("rdid", adId);
                boolean isLAT = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
                // Limit-ad-tracking is sent as "1" or "0" rather than as a boolean string; with
                // tracking limited, lat is "1".
                inputMap.put("lat", String.valueOf(isLAT ? 1 : 0));

            } catch (IOException e) {
                e.printStackTrace();
            } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();

            } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            inputMap.put("bundleid", context.getPackageName());
            inputMap.put("idtype", "advertisingid");
            inputMap.put("remarketing_only", "1");

            // App version
            PackageInfo pInfo = null;
            try {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                inputMap.put("appversion", pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Enable usage tracking
            inputMap.put("usage_tracking_enabled", "1");

            // OS version
            inputMap.put("osversion", Build.VERSION.RELEASE);

            return inputMap;
        }

        /**
         * Called on the main thread from onPostExecute. It starts the remarketing request with the
         * tracking ID from resources, and GoogleAdTrackListener only logs the response.
         */
        protected void sendTracking(Map<String, String> map) {
            super.onPostExecute(map);
            ResponseListener<GenericResponse> listener = new GoogleAdTrackListener(this);

            String trackingID = context.getString(R.string.google_adword_tracking_id);

            ApiManager.getInstance(context).sendRemarketingTrack(trackingID, map, listener);
        }

        @Override
        protected Map<String, String> doInBackground(Map<String, String>... maps) {
            return buildParams(maps);
        }

        @Override
        protected void onPostExecute(Map<String, String> map) {
            sendTracking(map);
        }
    }
}
