/*
 * Posts tweets with Twitter4J from a singleton that keeps the last given Context in a static
 * field. init() must run first to load the consumer key, secret and callback from resources.
 * isLoggedIn() must run before saveToken or a tweet, because it is the only place that loads the
 * preferences holding the OAuth access token. requestOAuthToken starts sign-in and leaves the
 * client and request token in public static fields, and saveToken stores the resulting access
 * token. postTweetAsync then runs a TweetTask that builds the status text, attaches an optional
 * downloaded image, posts it and reports the outcome to the listener.
 */
package com.bribevio.abm.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterHelper {
    private static final String TAG = TwitterHelper.class.getSimpleName();

    private static TwitterHelper instance = null;
    private String consumerKey = null;
    private String consumerSecret = null;
    private String callbackUrl = null;

    /**
     * Set by requestOAuthToken for the sign-in flow; sendTweet builds its own client from the
     * saved access token instead.
     */
    public static Twitter twitter;
    public static RequestToken requestToken;

    private TweetListener listener;
    private static Context appContext;

    /**
     * Assigned only in isLoggedIn and read by saveToken and sendTweet, so isLoggedIn must have run
     * at least once before either of them.
     */
    private static SharedPreferences prefs;

    public static TwitterHelper getInstance(Context context) {
        // Replaced on every call, even when the instance already exists, so resources, dialogs and
        // preferences all use the most recent context passed in.
        appContext = context;

        if (instance == null) {
            instance = new TwitterHelper();
        }

        return instance;
    }

    /**
     * Connects to the URL and returns the response body stream. It returns null when the URL is
     * malformed or the connection or read fails, and the caller then posts without an image.
     */
    private InputStream openStream(String urlStr) {
        URL url;
        InputStream is = null;

        try {
            url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.connect();

            is = conn.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }

    /*
	 * Cut the text so that text and link together stay within 139 characters
	 */
    private String trimToTweetLength(String text, int linkLength) {
        Logger.debug(TAG, "DescLength " + text.length() + " linkLength " + linkLength);

        int totalLength = text.length() + linkLength;

        Logger.debug(TAG, "totalLength " + totalLength);

        // Example: a 150-character text with a 40-character link totals 190, which is over 139, so
        // the text is cut to its first 99 characters. buildStatusText then adds a space and the
        // link, for 140 in all. Shorter texts pass through unchanged.
        if (text.length() + linkLength > 139) {
            text = text.substring(0, 139 - linkLength);

            Logger.debug(TAG, "trimmedChararterLength " + text.length());
        }

        return text;
    }

    public void init() {
        consumerKey = appContext.getString(R.string.twitter_consumer_key);
        consumerSecret = appContext.getString(R.string.twitter_consumer_secret);
        callbackUrl = appContext.getString(R.string.twitter_callback);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Missing keys are only logged; init still completes, and later requests go ahead with
        // those values.
        if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            Logger.debug(TAG, "Twitter key and secret not configured");
        }
    }

    public void setListener(TweetListener twitListener) {
        listener = twitListener;
    }

    public void postTweetAsync(String tweetText, String imgUrl) {
        // Each call needs a new task, because an AsyncTask instance can be executed only once.
        new TweetTask(tweetText, imgUrl).execute();
    }

    public interface TweetListener {
        void onTweetResult(boolean result);
    }

    public final class TweetTask extends AsyncTask<Void, Void, Boolean> {
        private String text = null;
        private String imgUrl = null;

        public TweetTask(String text, String imgUrl) {
            this.text = text;
            this.imgUrl = imgUrl;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            DialogUtils.showProgressDialog(appContext, appContext.getString(R.string.we_are_normally_quick));
        }

        private String buildStatusText() {
            String linkUrl = appContext.getString(R.string.googl_play_store_url);
            String text = "";

            // With no text, the status is just a space and the link; sendTweet trims the leading
            // space.
            if (!TextUtils.isEmpty(this.text)) {
                text += trimToTweetLength(this.text, linkUrl.length());
            }

            // Append the store link
            text += " " + linkUrl;

            return text;
        }


        protected Boolean doInBackground(Void... values) {
            return sendTweet(values);
        }

        protected Boolean sendTweet(Void... values) {
            Boolean res = false;

            try {
                ConfigurationBuilder builder = new ConfigurationBuilder();

                builder.setOAuthConsumerKey(consumerKey);
                builder.setOAuthConsumerSecret(consumerSecret);
                // Falls back to empty strings when no token has been saved through saveToken.
                String access_token = prefs.getString("oauth_token", "");
                String access_token_secret = prefs.getString("oauth_token_secret", "");

                AccessToken accessToken = new AccessToken(access_token, access_token_secret);
                Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);

                String status = buildStatusText();
                StatusUpdate statusUpdate = new StatusUpdate(status.trim());

                InputStream is = null;

                if (!TextUtils.isEmpty(this.imgUrl)) {
                    is = openStream(this.imgUrl);
                }

                // A failed or skipped image download leaves the stream null, so the tweet is
                // posted as text only.
                if (is != null) {
                    statusUpdate.setMedia("offer_image.jpg", is);
                }

                twitter4j.Status response = twitter.updateStatus(statusUpdate);

                Logger.debug(TAG, "Status: " + response.getText());

                res = true;
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }

            return res;
        }

        /**
         * Runs on the UI thread after doInBackground, so the listener and the dialog dismissal
         * happen there.
         */
        protected void onPostExecute(Boolean result) {
            onTweetSent(result);
        }

        protected void onTweetSent(Boolean result) {
            // Called without a null check, so setListener must be called before the task finishes.
            listener.onTweetResult(result);

            DialogUtils.dismissProgressDialog();
        }
    }

    /**
     * Saves the access token and marks the user as logged in to Twitter.
     */
    public void saveToken(AccessToken accessToken) {
        // Every exception is swallowed, so if saving fails the login flag stays unset and
        // isLoggedIn keeps returning false.
        try {
            String token = accessToken.getToken();
            String secret = accessToken.getTokenSecret();

            SharedPreferences.Editor e = prefs.edit();

            e.putString("oauth_token", token);
            e.putString("oauth_token_secret", secret);
            e.putBoolean("is_twitter_loggedin", true);
            e.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Check user already logged in using twitter. Also loads the preferences
     * used by the other methods.
     */
    public boolean isLoggedIn() {
        // Reloads the shared static prefs from the current appContext on each call.
        prefs = appContext.getSharedPreferences("sample_twitter_pref", Context.MODE_PRIVATE);
        return prefs.getBoolean("is_twitter_loggedin", false);
    }

    public RequestToken requestOAuthToken() {
        ConfigurationBuilder builder = new ConfigurationBuilder();

        builder.setOAuthConsumerKey(consumerKey);
        builder.setOAuthConsumerSecret(consumerSecret);

        Configuration configuration = builder.build();

        twitter = new TwitterFactory(configuration).getInstance();

        try {
            // On failure the exception is only printed, and the method returns whatever
            // requestToken held before, which is null if no earlier request succeeded.
            requestToken = twitter.getOAuthRequestToken(callbackUrl);
        } catch (TwitterException te) {
            te.printStackTrace();
        }

        return requestToken;
    }
}
