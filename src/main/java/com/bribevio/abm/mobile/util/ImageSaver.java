package com.bribevio.abm.mobile.util;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

public class ImageSaver {

    static ImageSaveListener listener;

    // strong reference so the target is not collected while the image loads
    static ImageSaveTarget target;

    /**
     * Exactly one of these is called for each load: onImageSaved on success, onImageSaveFailed on
     * error.
     */
    public interface ImageSaveListener {
        void onImageSaved(int requestId, Uri savedImageUri);
        void onImageSaveFailed();
    }

    // takes an extra int that sets the requestId
    public static void loadAndSave(Context context, String url, int requestId) {
        listener = (ImageSaveListener)context;
        DialogUtils.showProgressDialog(context, "loading");

        target = new ImageSaveTarget(context, requestId);
        Picasso.with(context)
        .load(url)
        .into(target);
    }
}
