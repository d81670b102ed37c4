/*
 * Picasso target that saves a downloaded bitmap into the device image gallery and reports the
 * result to ImageSaver's static listener, tagged with the request id given at creation. On both
 * the loaded and the failed path, the progress dialog is dismissed before the listener is told.
 */
package com.bribevio.abm.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;

final class ImageSaveTarget implements Target {
    final Context context;
    final int requestId;
    ImageSaveTarget(Context context, int requestId) {
        this.context = context;
        this.requestId = requestId;
    }

    @Override public void onBitmapLoaded(final Bitmap loadedBitmap, Picasso.LoadedFrom from) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage returns the new content URI as a string, or null when the insert fails; null
        // is reported as a failure.
        String savedUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), loadedBitmap, "Title", null);
        DialogUtils.dismissProgressDialog();
        if(savedUrl == null) {
            if(ImageSaver.listener != null) {
                ImageSaver.listener.onImageSaveFailed();
            }
            return;
        }
        Uri galleryUri = Uri.parse(savedUrl);

        if(ImageSaver.listener != null) {
            ImageSaver.listener.onImageSaved(requestId, galleryUri);
        }
    }

    /**
     * The progress dialog is dismissed on this path as well as on the success callback.
     */
    @Override public void onBitmapFailed(Drawable errorDrawable) {
        DialogUtils.dismissProgressDialog();
        if(ImageSaver.listener != null) {
            ImageSaver.listener.onImageSaveFailed();
        }
    }

    /**
     * Nothing to do before loading; ImageSaver already shows the progress dialog.
     */
    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
