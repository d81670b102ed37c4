/*
 * Dialog button listener for an SSL error in the Twitter web view. On click it cancels the
 * handler's pending request and, unlike the cancel listener, leaves the activity open.
 */
package com.bribevio.abm.mobile.common;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final TwitterWebViewActivity.TwitterWebViewClient listener;
    final SslErrorHandler handler;

    SslProceedListener(TwitterWebViewActivity.TwitterWebViewClient listener, SslErrorHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
