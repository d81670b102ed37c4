package com.bribevio.abm.mobile.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple cache based & utility wrapper for views which want to inject
 * the preferred font from the assets.
 * <p/>
 * The {@code FontCache} is a very thin cache: the {@see Typeface}s are supposed to be heavy to
 * instantiate, so we don't want to create a new instance of {@see Typeface} for each {@see TextView}
 * that wants to set the same font. We want to cache the {@see Typeface}s. These objects are stored in
 * this cache.
 * <p/>
 * Instance of this class have to be singleton. You can obtain it by {@code getInstance()}.
 */
public class FontCache {
    /**
     * Keyed by the requested path, and for fallbacks also by the path with .ttf added; it is not
     * synchronized.
     */
    private Map<String, Typeface> cache;

    private AssetManager assetManager;

    private static FontCache instance;

    private FontCache(AssetManager assetManager) {
        this.assetManager = assetManager;
        cache = new HashMap<>();
    }

    /**
     * Builds the shared instance of this factory.
     *
     * @param context
     * @return the shared instance of this factory.
     */
    public static FontCache getInstance(Context context) {
        // The asset manager of the first context passed in is kept for the app lifetime.
        if (instance == null) {
            AssetManager am = context.getAssets();
            instance = new FontCache(am);
        }

        return instance;
    }

    /**
     * Completes the name of a given font if it doesn't have the suffix.
     *
     * @param filename
     * @return
     */
    private String withTtfExtension(String filename) {
        // Null or empty names are returned unchanged; example: "Roboto" gives "Roboto.ttf", and
        // "Roboto.ttc" is kept as is.
        if (!TextUtils.isEmpty(filename)) {
            if (!filename.endsWith(".ttf") && !filename.endsWith(".ttc")) {
                return String.format("%s.ttf", filename);
            } else {
                return filename;
            }
        } else {
            return filename;
        }
    }

    /**
     * Returns a {@see Typeface} for a given font.
     * <p/>
     * If the cache already holds a reference to this {@see Typeface}, this method returns the
     * cached object. Otherwise it tries to create a new instance of a {@see Typeface} and storing
     * it in the cache.
     *
     * @param fontPath
     * @return
     */
    public Typeface getTypeface(String fontPath) {
        // Failed lookups are not cached, so a missing font is retried on every call.
        if (cache.containsKey(fontPath)) {
            return cache.get(fontPath);
        }

        Typeface typeface = null;

        try {
            typeface = Typeface.createFromAsset(assetManager, fontPath);
            cache.put(fontPath, typeface);
        } catch (Exception e) {
            //don't do anything here - just fail gracefully because if this fails,
            //another attempt will be done appending .ttf to the end of the font name.
        }

        // Returns null when both paths fail.
        if (typeface == null) {
            try {
                String fontPath2 = withTtfExtension(fontPath);
                //Try with the new path
                typeface = Typeface.createFromAsset(assetManager, fontPath2);
                //Cache it for both the new path as well as the old path
                cache.put(fontPath, typeface);
                cache.put(fontPath2, typeface);
            } catch (Exception e) {

            }
        }
        return typeface;
    }

}
