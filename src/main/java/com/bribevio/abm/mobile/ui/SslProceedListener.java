package com.bribevio.abm.mobile.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Dialog button that lets the WebView load the page despite the SSL error.
 */
class SslProceedListener implements DialogInterface.OnClickListener {
    final OfferDetailsWebFragment.OfferWebViewClient fragment;

    final SslErrorHandler handler;

    SslProceedListener(OfferDetailsWebFragment.OfferWebViewClient this0,
                       SslErrorHandler errorhandlerParam) {
        fragment = this0;
        handler = errorhandlerParam;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // Proceeding loads the page despite the error; the WebView may keep this choice for the host.
        handler.proceed();
    }
}
