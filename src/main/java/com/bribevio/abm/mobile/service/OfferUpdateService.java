/*
 * Intent service that ignores each intent's contents and asks ApiManager to reload home offers
 * with all three flags true, reporting to an OfferUpdateCallback that only logs.
 */
package com.bribevio.abm.mobile.service;

import android.app.IntentService;
import android.content.Intent;

import com.bribevio.abm.mobile.network.ApiManager;

public class OfferUpdateService extends IntentService {

    static final String LOG_TAG = OfferUpdateService.class.getSimpleName();

    public OfferUpdateService() {
        super(LOG_TAG);
    }

    /**
     * h and l are passed unchanged as the first two flags; the third is always true.
     */
    private void requestOfferUpdate(boolean h, boolean l) {
        OfferUpdateCallback offerUpdateCallback = new OfferUpdateCallback(this);
        ApiManager.getInstance(this).loadHomeOffers(h, l, true, offerUpdateCallback);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        requestOfferUpdate(true, true);
    }
}
