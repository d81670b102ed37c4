/*
 * Draws decorations over a horizontal row of child views: a fixed-width indicator bar centered
 * under the selected child, a full-width bottom border, and vertical dividers between neighbouring
 * children. The owner pushes scroll progress through setScrollPosition, and onDraw moves the bar
 * and blends its color between the selected child and the next one by that offset. Colors come
 * from a custom TabColorizer when one is set, and otherwise from the built-in color cycle. Setting
 * indicator or divider colors directly clears the custom colorizer. Each state setter calls
 * invalidate so the next draw reflects the change.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab strip for the <code>IconSlidingTabLayout</code> class that draws a fixed-width indicator
 * centered below the selected tab, a bottom border and dividers between the tabs.
 */
class IconTabStrip extends LinearLayout {
    /**
     * Default colors for the IconSlidingTabLayout
     */
    private static class IconTabColorCycle implements SlidingTabLayout.TabColorizer {
        private int[] selectedColors;
        private int[] dividerColors;

        /**
         * Colors repeat by position modulo the array length, so with two colors positions 0, 2 and
         * 4 get the first and 1 and 3 get the second. The array must be set and non-empty before
         * any draw.
         */
        @Override
        public final int getIndicatorColor(int position) {
            return selectedColors[position % selectedColors.length];
        }

        void setSelectedColors(int... colors) {
            this.selectedColors = colors;
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setDividerColors(int... colors) {
            this.dividerColors = colors;
        }
    }

    /**
     * Keeps the red, green and blue channels of color and replaces only its alpha with value.
     */
    private static int withAlpha(int color, byte value) {
        return Color.argb(value, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Mixes each channel linearly, weighted by ratio toward color1. For example, ratio 0.25 with
     * reds 200 and 40 gives 200*0.25 + 40*0.75 = 80. The result is fully opaque and fractions are
     * truncated.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorWidth;
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final Paint dividerPaint;
    private final float dividerHeight;

    private int bottomBorderColor;
    private int selectedPosition;
    private float positionOffset;

    /**
     * When non-null, this supplies both indicator and divider colors in place of defaultColors.
     */
    private SlidingTabLayout.TabColorizer customColorizer;
    private final IconTabColorCycle defaultColors;

    IconTabStrip(Context context) {
        this(context, null);
    }

    IconTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view group skips onDraw by default, and clearing this flag lets the strip paint its
        // decorations.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Resolves the theme's foreground color, so the border and the default divider color are
        // that color at reduced alpha.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        bottomBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);

        defaultColors = new IconTabColorCycle();
        defaultColors.setSelectedColors(0xFF33B5E5);
        defaultColors.setDividerColors(withAlpha(themeForegroundColor, (byte) 0x20));

        // The thickness is 0 dp, so the bottom border rectangle drawn in onDraw spans from height
        // to height.
        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        // Sizes are dp times density. At density 2.0 the bar is 10 px thick and 72 px wide.
        selectedIndicatorThickness = (int) (5 * density);
        selectedIndicatorWidth = (int) (36 * density);
        selectedIndicatorPaint = new Paint();

        // This is the fraction of strip height used by each divider, clamped to 0..1 in onDraw. On
        // a 48 px strip, 0.5 gives 24 px dividers starting 12 px from the top.
        dividerHeight = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    public void setBottomBorderColor(int color) {
        bottomBorderColor = color;
        bottomBorderPaint.setColor(bottomBorderColor);
        invalidate();
    }

    /**
     * positionOffset is the fraction of the way toward position + 1 that onDraw uses to
     * interpolate the bar's place and color.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    void setCustomColorizer(SlidingTabLayout.TabColorizer customColorizer) {
        this.customColorizer = customColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColors.setSelectedColors(colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColors.setDividerColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColors;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedChild = getChildAt(selectedPosition);
            int left = selectedChild.getLeft();
            // Centers the fixed-width bar on the child. A child spanning 100..200 px with a 72 px
            // bar gives 114..186.
            final int selectedCenter = (selectedChild.getRight() + left) / 2;
            int selectedIndicatorLeft = selectedCenter - (selectedIndicatorWidth / 2);
            int selectedIndicatorRight = selectedCenter + (selectedIndicatorWidth / 2);
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Interpolation only happens when a next child exists, so on the last tab the bar
            // stays centered there even with a positive offset.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first argument by ratio, so nextColor gets
                    // positionOffset and the current color gets the remainder.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextChild = getChildAt(selectedPosition + 1);
                final int nextChildCenter = (nextChild.getRight() + nextChild.getLeft()) / 2;
                int nextIndicatorLeft = nextChildCenter - (selectedIndicatorWidth / 2);
                int nextIndicatorRight = nextChildCenter + (selectedIndicatorWidth / 2);

                // Each edge moves linearly between the two centered positions. With offset 0.5 and
                // left edges at 114 and 314, the left edge is 214.
                selectedIndicatorLeft = (int) (positionOffset * nextIndicatorLeft
                        + (1.0f - positionOffset) * selectedIndicatorLeft);
                selectedIndicatorRight = (int) (positionOffset * nextIndicatorRight
                        + (1.0f - positionOffset) * selectedIndicatorRight);
            }

            selectedIndicatorPaint.setColor(color);
            canvas.drawRect(selectedIndicatorLeft,
                    height - selectedIndicatorThickness,
                    selectedIndicatorRight,
                    height,
                    selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the tabs
        int dividerTop = (height - dividerHeightPx) / 2;
        // Draws a divider at the right edge of every child except the last, with the color for
        // that index taken from the active colorizer.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), dividerTop,
                    child.getRight(), dividerTop + dividerHeightPx, dividerPaint);
        }
    }
}
