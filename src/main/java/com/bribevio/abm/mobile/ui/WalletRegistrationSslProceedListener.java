/*
 * Dialog button handler for an SSL error in the registration web view: a click calls proceed on
 * the held SslErrorHandler, and the activity stays open.
 */
package com.bribevio.abm.mobile.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class WalletRegistrationSslProceedListener implements DialogInterface.OnClickListener {

    final WalletRegistrationActivity.RegistrationWebViewClient listener;
    final SslErrorHandler handler;

    WalletRegistrationSslProceedListener(WalletRegistrationActivity.RegistrationWebViewClient listener, SslErrorHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }

}
