package com.bribevio.abm.mobile.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Positive button of the SSL error dialog: lets the page keep loading despite the certificate
 * error.
 */
class SslProceedListener2 implements DialogInterface.OnClickListener {

    /**
     * Kept but not read in onClick.
     */
    final WalletRegistrationActivity.RegistrationWebViewClient listener;
    final SslErrorHandler handler;

    SslProceedListener2(WalletRegistrationActivity.RegistrationWebViewClient listener, SslErrorHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }

}
