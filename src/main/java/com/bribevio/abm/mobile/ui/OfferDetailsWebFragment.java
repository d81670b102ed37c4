package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.DialogUtils;

/**
 * The page of an online offer, from the "offer_url" extra of OfferDetailsWebActivity, with the
 * brand's logo from "brand_logo" in the toolbar. The page opens inside the screen, not in a
 * browser.
 */
public class OfferDetailsWebFragment extends ToolbarFragment {

    private void loadBrandLogo(ImageView logoView, String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            com.squareup.picasso.Picasso.with(getActivity()).load(logoUrl)
                    .transform(new CircleBitmapTransformation()).into(logoView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_details_web, container, false);
        setupToolbar(view);
        setHomeEnabled(true);

        Intent intent = getActivity().getIntent();
        loadBrandLogo((ImageView) view.findViewById(R.id.brand_logo), intent.getStringExtra("brand_logo"));

        WebView webView = (WebView) view.findViewById(R.id.offer_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OfferWebViewClient());
        DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
        webView.loadUrl(intent.getStringExtra("offer_url"));
        return view;
    }

    /**
     * Keeps the offer's links in this WebView; a page with an untrusted certificate loads only if
     * the user agrees.
     */
    class OfferWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            DialogUtils.dismissProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            DialogUtils.dismissProgressDialog();
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.ssl_error_title)
                    .setMessage(R.string.ssl_error_message)
                    .setPositiveButton(R.string.proceed, new SslProceedListener(this, handler))
                    .setNegativeButton(R.string.cancel, new SslCancelListener(this, handler))
                    .show();
        }
    }
}
