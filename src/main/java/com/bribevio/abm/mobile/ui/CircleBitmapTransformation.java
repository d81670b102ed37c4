/*
 * Picasso transformation that pads an image onto a white square, then draws that square through a
 * circular mask. The result is a round image, with white filling the area inside the circle that
 * lies outside the original bitmap. The key "circle" lets Picasso cache the transformed result
 * apart from the plain image.
 */
package com.bribevio.abm.mobile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bribevio.abm.mobile.util.Logger;

public class CircleBitmapTransformation implements com.squareup.picasso.Transformation {
    private static final String TAG = CircleBitmapTransformation.class.getSimpleName();

    private Bitmap cropCircle(Bitmap source) {
        // Uses the longer side, the same size centerSquare pads to, so the shader maps square
        // pixels one to one. A 200 by 100 source gives 200.
        int shortSide = Math.max(source.getWidth(), source.getHeight());
        Bitmap squared = centerSquare(source);

        if (squared == null) {
            return null;
        }

        // Picasso expects the input to be recycled when a new bitmap is returned; centerSquare
        // returns source itself only for a zero-size image.
        if (squared != source) {
            source.recycle();
        }

        Logger.debug(TAG, "source.getConfig(): " + source.getConfig());

        Bitmap bitmap = Bitmap.createBitmap(shortSide, shortSide, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return squared;
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = shortSide / 2f;
        // Centre and radius are both half the side, so the circle touches all four edges.
        canvas.drawCircle(r, r, r, paint);

        // The padded square is only an intermediate, so it is freed once it has been drawn into
        // the circle.
        squared.recycle();

        return bitmap;
    }

    // Pads the bitmap with white to a centered square.
    private Bitmap centerSquare(Bitmap source) {
        Bitmap bitmap = null;

        if (source != null) {
            int size = Math.max(source.getWidth(), source.getHeight());

            if (size > 0) {
                // These offsets centre the source: a 200 by 100 image is drawn at x 0, y 50 inside
                // a 200 square.
                int x = (size - source.getWidth()) / 2;
                int y = (size - source.getHeight()) / 2;

                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(source, x, y, null);
            } else {
                bitmap = source;
            }
        }

        return bitmap;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return cropCircle(source);
    }

    @Override
    public String key() {
        return "circle";
    }
}
