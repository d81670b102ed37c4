/*
 * A Picasso transformation that redraws a loaded bitmap into a new ARGB_8888 bitmap of the same
 * size. It keeps only a rounded rectangle inset by margin with the given corner radius, and pixels
 * outside it stay transparent.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

@SuppressWarnings("ALL")
public class RoundedCornersTransform implements Transformation {
    private final int radius;
    private final int margin;

    public RoundedCornersTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

        // Picasso expects the source to be recycled when a different bitmap is returned, and
        // createBitmap here always yields a new one.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override
    public String key() {
        // Picasso uses this string in its cache key, so it must change whenever radius or margin
        // changes.
        return "rounded(Radius=" + radius + ", mMargin=" + margin + ")";
    }
}
