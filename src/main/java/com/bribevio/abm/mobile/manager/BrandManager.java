/*
 * Starts a best-brands fetch for a key when the network is available; BestBrandsListener and
 * BrandListBuilder turn the response into a brand list for the callback. Without a network the
 * call returns without invoking the callback.
 */
package com.bribevio.abm.mobile.manager;

import android.content.Context;

import com.bribevio.abm.mobile.model.Brand;
import com.bribevio.abm.mobile.model.RestError;
import com.bribevio.abm.mobile.network.ApiManager;
import com.bribevio.abm.mobile.util.ConnectivityUtils;

import java.util.ArrayList;

public class BrandManager {

    public static interface BrandCallback {
        void onBrandsLoaded(ArrayList<Brand> brands);

        void onError(RestError e);
    }

    private Context context;
    static private BrandManager instance;

    /**
     * The context from the first getInstance call is kept for the life of the shared instance;
     * contexts passed later are ignored.
     */
    private BrandManager(Context context) {
        this.context = context;
    }

    public static BrandManager getInstance(Context context) {
        if (instance == null) {
            instance = new BrandManager(context);
        }
        return instance;
    }

    public void loadBestBrands(String applicableKey, BrandCallback callback) {
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            BestBrandsListener listener = new BestBrandsListener(this, callback);
            ApiManager.getInstance(context).getBestBrandsFromKey(applicableKey, listener);
        }
    }
}
