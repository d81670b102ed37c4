/*
 * Shows a sign-in page in a WebView and hands the OAuth verifier back to the activity that started
 * it. The start URL comes from the EXTRA_URL extra. A progress dialog appears when a page starts
 * loading and is dismissed when it finishes, fails or hits an SSL error. When navigation reaches a
 * URL containing the twitter_callback string, the activity sets its result and finishes instead of
 * loading that URL.
 */
package com.bribevio.abm.mobile.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;

import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

public class TwitterWebViewActivity extends Activity {
    private static final String LOG_TAG = TwitterWebViewActivity.class.getSimpleName();

    /**
     * Intent extra key under which the caller passes the start URL.
     */
    public static String EXTRA_URL = "extra_url";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getString(R.string.twitter_login));
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        if (url == null) {
            Logger.debug(LOG_TAG, "EXTRA_URL is null");
            finish();
        }
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new TwitterWebViewClient());
        webView.loadUrl(url);
    }

    class TwitterWebViewClient extends WebViewClient {
        final TwitterWebViewActivity activity = TwitterWebViewActivity.this;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogUtils.dismissProgressDialog();
        }

        /**
         * Shown for every page start and closed by the dismiss calls in the other callbacks.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DialogUtils.showProgressDialog(TwitterWebViewActivity.this, getString(R.string.loading));
        }

        /**
         * The older and newer error callbacks both dismiss the dialog so it does not stay up after
         * a failed load; only this one also calls super.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            DialogUtils.dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            DialogUtils.dismissProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            DialogUtils.dismissProgressDialog();
            // Pages with certificate problems are not loaded
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Returning true stops the WebView from loading the callback URL; false lets any other URL
         * load normally. A callback URL with the verifier parameter returns RESULT_OK with the
         * verifier under the same key name, so a parameter value v yields an extra holding v.
         * Without that parameter, RESULT_CANCELED is returned together with the launching intent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled;
            DialogUtils.dismissProgressDialog();
            if (url.contains(getResources().getString(R.string.twitter_callback))) {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getQueryParameter(getString(R.string.twitter_oauth_verifier)) != null) {
                    String verifier = uri.getQueryParameter(getString(R.string.twitter_oauth_verifier));
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(getString(R.string.twitter_oauth_verifier), verifier);
                    setResult(RESULT_OK, resultIntent);
                } else {
                    setResult(RESULT_CANCELED, getIntent());
                }
                finish();
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }
    }
}
