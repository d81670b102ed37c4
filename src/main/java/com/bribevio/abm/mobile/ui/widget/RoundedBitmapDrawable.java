/*
 * Draws a bitmap clipped to a rounded rectangle inset by a fixed margin from the drawable's
 * bounds. The bitmap reaches the canvas through a clamped BitmapShader on an anti-aliased paint.
 * onBoundsChange recomputes the inset rectangle, and draw fills that rectangle with the shader.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

@SuppressWarnings("ALL")
public class RoundedBitmapDrawable extends Drawable {

    private final Paint paint;
    private final BitmapShader shader;
    private final float cornerRadius;
    private final int margin;
    private final RectF mBounds = new RectF();

    public RoundedBitmapDrawable(Bitmap bitmap, float cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        // CLAMP repeats edge pixels wherever the rectangle extends past the bitmap. No shader
        // matrix is set, so the bitmap draws unscaled from the canvas origin.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        this.margin = margin;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mBounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Uses width and height rather than left and top, so the rectangle is relative to 0,0.
        // Bounds of 100x80 with margin 4 give 4,4 to 96,76.
        mBounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
