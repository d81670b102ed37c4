/*
 * Shows a wallet registration web page inside the app. onCreate takes the page address from the
 * intent extra EXTRA_WALLET_REG_URL and loads it in a WebView with JavaScript and built-in zoom
 * enabled. It shows a progress dialog, which RegistrationWebViewClient dismisses when a page
 * finishes loading or when a certificate error stops the load. The toolbar's home button closes
 * the activity.
 */
package com.bribevio.abm.mobile.ui;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.manager.AnalyticsTracker;
import com.bribevio.abm.mobile.util.DialogUtils;
import com.bribevio.abm.mobile.util.Logger;

public class WalletRegistrationActivity extends BaseActivity {

    private static final String TAG = WalletRegistrationActivity.class.getSimpleName();

    /* Inits the toolbar. */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Without a toolbar in the layout, no action bar is set up and no title is shown.
        if (toolbar != null) {

            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            String title = getString(R.string.wallet_sign_up);

            TextView textView = (TextView) findViewById(R.id.toolbar_title);
            assert textView != null;
            textView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_registration);

        AnalyticsTracker.trackScreen(this, getString(R.string.screen_name_wallet_registration));

        initToolbar();

        // Same key name that WalletTransferActivity uses when it passes the registration address
        // on to DelightFailureActivity.
        final String redeemUrl = getIntent().getStringExtra("EXTRA_WALLET_REG_URL");
        WebView mWebView;

        mWebView = (WebView) findViewById(R.id.reg_web_view);
        mWebView.loadUrl(redeemUrl);

        // The dialog is shown after the load has started. It stays up until one of the client's
        // callbacks dismisses it.
        DialogUtils.showProgressDialog(this, getString(R.string.loading));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        /*Just pin the web view to WebViewClient, this ensures that the web view is opened within
        * the activity instead of the device's browser.*/
        mWebView.setWebViewClient(new RegistrationWebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing returns the user to whichever activity started this one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the page-load callbacks that dismiss the progress dialog. As a WebViewClient, it also
     * keeps navigation inside this WebView.
     */
    class RegistrationWebViewClient extends WebViewClient {
        final WalletRegistrationActivity activity = WalletRegistrationActivity.this;

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(TAG, "page load finished");
            DialogUtils.dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.debug(TAG, "error received");
            // Only logs and delegates. The progress dialog is not dismissed on this path.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.debug(TAG, "ssl error occurred");

            /* Pages with an invalid certificate are not loaded. */
            DialogUtils.dismissProgressDialog();
            // The dialog is dismissed before delegating because the load stops here.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
