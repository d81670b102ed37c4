/*
 * A dialog button listener that answers an SSL error by cancelling it through the stored
 * SslErrorHandler, so the WebView does not load the page. The same action runs whichever button
 * index is passed.
 */
package com.bribevio.abm.mobile.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final OfferDetailsWebFragment.OfferWebViewClient fragment;

    final SslErrorHandler handler;

    SslCancelListener(OfferDetailsWebFragment.OfferWebViewClient this0, SslErrorHandler errorhandlerParam) {
        fragment = this0;
        handler = errorhandlerParam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
