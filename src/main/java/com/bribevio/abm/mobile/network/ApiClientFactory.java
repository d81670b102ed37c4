/*
 * Builds seven Retrofit RestAdapters once in the constructor, and getService then hands out an
 * ApiService proxy from the one picked by a numeric id. The static-header and session-header
 * adapters share one OkHttp client with long timeouts and add headers through a
 * RequestInterceptor. The two cached adapters each get their own OkHttp client over one shared 10
 * MB disk cache, and a network interceptor on that client adds the headers and forces a fixed
 * max-age. The last three use other base URLs from string resources and set no client and no
 * headers.
 */
package com.bribevio.abm.mobile.network;

import android.content.Context;
import android.text.TextUtils;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.util.UserSession;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;

public class ApiClientFactory {
    private static final String LOG_TAG = ApiClientFactory.class.getSimpleName();
    private final RestAdapter staticHeaderAdapter;
    private final RestAdapter sessionHeaderAdapter;
    private final RestAdapter adServiceAdapter;
    private final RestAdapter mapApiAdapter;
    private final RestAdapter cache1hAdapter;
    private final RestAdapter cache7dAdapter;
    private final RestAdapter beewiseAdapter;
    /**
     * Set by the first createCachedClient call and reused by the second, so the one-hour and
     * seven-day clients store into one Cache object.
     */
    private com.squareup.okhttp.Cache responseCache;

    public ApiClientFactory(Context context) {
        // Shared by the static-header and session-header adapters, so both use the same
        // OkHttpClient and its timeouts.
        OkClient okClient = createOkClient();
        String baseUrl = context.getString(R.string.base_url);

        staticHeaderAdapter = buildRestAdapter(baseUrl, okClient, new StaticHeaderInterceptor());
        sessionHeaderAdapter = buildRestAdapter(baseUrl, okClient, new SessionHeaderInterceptor(context));
        // 3600 s = 60 × 60, one hour. No RequestInterceptor is set here because the cached
        // client's network interceptor adds the headers instead.
        cache1hAdapter = buildRestAdapter(baseUrl, new OkClient(createCachedClient(context, 3600)), null);
        // 604800 s = 7 × 24 × 3600, seven days.
        cache7dAdapter = buildRestAdapter(baseUrl, new OkClient(createCachedClient(context, 604800)), null);
        // With a null client and interceptor, Retrofit falls back to its own default client, so
        // these three get neither the long timeouts, nor the cache, nor any added headers.
        adServiceAdapter = buildRestAdapter(context.getString(R.string.google_ad_service_base_url), null, null);
        mapApiAdapter = buildRestAdapter(context.getString(R.string.google_map_api_url), null, null);
        beewiseAdapter = buildRestAdapter(context.getString(R.string.beewise_api_url), null, null);
    }

    /**
     * Each call returns a new OkHttpClient, and only the Cache object is shared between calls.
     */
    private com.squareup.okhttp.OkHttpClient createCachedClient(Context context, int cacheSeconds) {
        com.squareup.okhttp.OkHttpClient cachedClient = new com.squareup.okhttp.OkHttpClient();
        // 10 × 60 × 1000 = 600000 ms, ten minutes to connect; the 620000 ms read timeout is 620 s,
        // ten minutes and twenty seconds.
        cachedClient.setConnectTimeout(10 * 60 * 1000, TimeUnit.MILLISECONDS);
        cachedClient.setReadTimeout(620000L, TimeUnit.MILLISECONDS);

        CacheControlInterceptor cacheInterceptor = new CacheControlInterceptor(context, cacheSeconds);
        // As a network interceptor it runs only for requests that reach the server, and the
        // Cache-Control it writes is what the cache stores; responses served from cache skip it.
        cachedClient.networkInterceptors().add(cacheInterceptor);

        // Install an HTTP cache in the application cache directory.
        File cacheDir = new File(context.getCacheDir(), "response_cache");
        // 10 × 1024 × 1024 = 10485760 bytes, a 10 MB on-disk cache.
        // Both cached clients share one Cache so only one instance opens this directory.
        if (responseCache == null) {
            responseCache = new com.squareup.okhttp.Cache(cacheDir, 10 * 1024 * 1024);
        }
        com.squareup.okhttp.Cache cache = responseCache;

        // The shared cache is created just above and is never null, so this check always passes.
        if (cache != null) {
            cachedClient.setCache(cache);
        }
        return cachedClient;
    }

    /**
     * A null client or interceptor leaves the builder's default in place, and a null or empty
     * baseUrl leaves the endpoint unset. Logging is always off.
     */
    private RestAdapter buildRestAdapter(String baseUrl, Client client, RequestInterceptor headerInterceptor) {
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setLogLevel(logLevel);
        if (client != null)
            builder.setClient(client);
        if (!TextUtils.isEmpty(baseUrl))
            builder.setEndpoint(baseUrl);
        if (headerInterceptor != null) {
            builder.setRequestInterceptor(headerInterceptor);
        }
        return builder.build();
    }

    private OkClient createOkClient() {
        com.squareup.okhttp.OkHttpClient okHttpClient = new com.squareup.okhttp.OkHttpClient();
        okHttpClient.setConnectTimeout(10 * 60 * 1000, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(620000L, TimeUnit.MILLISECONDS);
        return new OkClient(okHttpClient);
    }

    /**
     * Every call creates a new proxy through create. Ids 0 to 5 and 65 each pick one adapter, and
     * any other id, for example 7 or -1, falls back to the static-header adapter, the same as 0.
     */
    public ApiService getService(int appId) {
        return appId == 1
                ? sessionHeaderAdapter.create(ApiService.class)
                : appId == 2
                ? adServiceAdapter.create(ApiService.class)
                : appId == 3
                ? mapApiAdapter.create(ApiService.class)
                : appId == 4
                ? cache1hAdapter.create(ApiService.class)
                : appId == 0
                ? staticHeaderAdapter.create(ApiService.class)
                : appId == 5
                ? cache7dAdapter.create(ApiService.class)
                : appId == 65
                ? beewiseAdapter.create(ApiService.class)
                : staticHeaderAdapter.create(ApiService.class);
    }

    private class CacheControlInterceptor implements com.squareup.okhttp.Interceptor {
        private int maxAgeSeconds;
        private Context context;

        public CacheControlInterceptor(Context context, int maxAgeSeconds) {
            this.context = context;
            this.maxAgeSeconds = maxAgeSeconds;
        }

        @Override
        public com.squareup.okhttp.Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {
            com.squareup.okhttp.Request request = chain.request();
            // Prefs are read on every request, so a new session is picked up without rebuilding
            // the client. When they are null, the request goes out with none of the five headers,
            // the static ones included.
            HashMap<String, Object> userPrefs = (HashMap<String, Object>) UserSession.getPrefs(context);
            if (null != userPrefs) {
                String userId = (String) userPrefs.get("pref_user_guid");
                String sessionToken = (String) userPrefs.get("pref_session_id");

                // header() replaces any existing value of the same name instead of adding a second
                // one.
                request = request.newBuilder()
                        .header("USER-GUID", userId)
                        .header("SESSION-ID", sessionToken)
                        .header("MOBILE-OS", "android")
                        .header("APP-VERSION", "2.0.2")
                        .header("APP-VERSION-CODE", String.valueOf(22))
                        .build();
            }
            com.squareup.okhttp.Response originalResponse = chain.proceed(request);
            // Overwrites whatever Cache-Control the server sent. With maxAgeSeconds 3600 it
            // becomes max-age=3600, so the cache treats the response as fresh for an hour.
            return originalResponse.newBuilder().header("Cache-Control", String.format("max-age=%d", maxAgeSeconds)).build();
        }
    }

    private class SessionHeaderInterceptor extends StaticHeaderInterceptor {
        private final Context context;

        public SessionHeaderInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public void intercept(RequestFacade request) {
            // Runs first so the three static headers are sent even when prefs are null and the
            // session headers are skipped.
            super.intercept(request);

            // Read from shared preferences
            HashMap<String, Object> userPrefs = (HashMap<String, Object>) UserSession.getPrefs(context);
            if (null != userPrefs) {
                String userId = (String) userPrefs.get("pref_user_guid");
                String sessionToken = (String) userPrefs.get("pref_session_id");

                request.addHeader("USER-GUID", userId);
                request.addHeader("SESSION-ID", sessionToken);
            }
        }
    }

    private class StaticHeaderInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("MOBILE-OS", "android");
            request.addHeader("APP-VERSION", "2.0.2");
            request.addHeader("APP-VERSION-CODE", String.valueOf(22));
        }
    }
}
