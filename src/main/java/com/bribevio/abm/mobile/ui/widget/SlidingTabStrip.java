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
 * Tab strip for the <code>SlidingTabLayout</code> class that draws an indicator below the
 * selected tab, a bottom border and dividers between the tabs.
 */
class SlidingTabStrip extends LinearLayout {
    /**
     * Default colors for the SlidingTabLayout
     *
     */
    private static class TabColorCycle implements SlidingTabLayout.TabColorizer {
        /**
         * Both arrays must hold at least one color. Positions wrap by modulo, so with two colors
         * position 5 uses index 1.
         */
        private int[] selectedColors;
        private int[] dividerColors;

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

    private static int withAlpha(int color, byte value) {
        return Color.argb(value, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * color1 gets weight ratio and color2 the remainder, and the result is opaque. Greens 0 and
     * 255 at ratio 0.5 give 127 after truncation.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Zero means no inset. Otherwise the indicator shrinks on each side by getWidth() / divisor.
     */
    private int indicatorInsetDivisor = 0;

    private int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final Paint dividerPaint;
    private final float dividerHeight;

    private final int bottomBorderColor;
    private int selectedPosition;
    private float positionOffset;

    private SlidingTabLayout.TabColorizer customColorizer;
    private final TabColorCycle defaultColors;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so that LinearLayout calls onDraw, where everything this strip shows is painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        bottomBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);

        defaultColors = new TabColorCycle();
        defaultColors.setSelectedColors(0xFF33B5E5);
        defaultColors.setDividerColors(withAlpha(themeForegroundColor, (byte) 0x20));

        bottomBorderThickness = (int) (2 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        selectedIndicatorThickness = (int) (8 * density);
        selectedIndicatorPaint = new Paint();

        // Divider height as a fraction of the strip height, clamped to 0..1 when drawing.
        dividerHeight = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    /**
     * Takes effect on the next redraw, because this setter does not invalidate.
     */
    public void setIndicatorInsetDivisor(int indicatorInsetDivisor) {
        this.indicatorInsetDivisor = indicatorInsetDivisor;
    }

    /**
     * position must be a valid child index while the strip has children. positionOffset runs 0..1
     * toward position + 1.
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

    /**
     * Value is in pixels, whereas the constructor default is scaled by density. It shows on the
     * next redraw.
     */
    public void setBottomBorderThickness(int thickness) {
        bottomBorderThickness = thickness;
    }

    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;
        defaultColors.setDividerColors(colors);
        invalidate();
    }

    /**
     * Pixels, not dp. It shows on the next redraw.
     */
    public void setSelectedIndicatorThickness(int thickness) {
        selectedIndicatorThickness = thickness;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColors;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            // getChildAt gives null past the end, so selectedPosition must be below childCount.
            // The indicator spans the whole tab.
            View selectedChild = getChildAt(selectedPosition);
            int left = selectedChild.getLeft();
            int right = selectedChild.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // The last tab has no neighbour, so any offset is ignored there.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextChild = getChildAt(selectedPosition + 1);
                // Edges move linearly toward the next tab: offset 0.25 moving from left 0 toward
                // 200 gives 50.
                left = (int) (positionOffset * nextChild.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextChild.getRight() +
                        (1.0f - positionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            int inset = 0;
            if (indicatorInsetDivisor != 0) {
                // The inset is based on the whole strip width, not the tab width. A 1080 px strip
                // with divisor 12 trims 90 px from each side.
                inset = getWidth() / indicatorInsetDivisor;
            }

            canvas.drawRect(left + inset, height - selectedIndicatorThickness, right - inset,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the tabs
        int dividerTop = (height - dividerHeightPx) / 2;
        // One divider per gap, at each tab's right edge, drawn in that tab's divider color.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), dividerTop,
                    child.getRight(), dividerTop + dividerHeightPx, dividerPaint);
        }
    }
}
