/*
 * Dialog button handler for an SSL error in the registration web view: it cancels the load through
 * the held SslErrorHandler and then finishes the activity reached through the web view client.
 */
package com.bribevio.abm.mobile.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class WalletRegistrationSslCancelListener implements DialogInterface.OnClickListener {

    final WalletRegistrationActivity.RegistrationWebViewClient listener;
    final SslErrorHandler handler;

    WalletRegistrationSslCancelListener(WalletRegistrationActivity.RegistrationWebViewClient listener, SslErrorHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
        listener.activity.finish();
    }

}
