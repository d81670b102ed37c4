/*
 * Dialog button listener for an SSL error in the Twitter web view. On click it cancels the pending
 * request through the handler, then finishes the activity reached through the web view client.
 */
package com.bribevio.abm.mobile.common;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {

    final TwitterWebViewActivity.TwitterWebViewClient listener;
    final SslErrorHandler handler;

    SslCancelListener(TwitterWebViewActivity.TwitterWebViewClient listener, SslErrorHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();

        listener.activity.finish();
    }
}
