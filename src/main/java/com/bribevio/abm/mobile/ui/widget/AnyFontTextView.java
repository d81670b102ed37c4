/*
 * Text view that, outside the layout editor, applies the typeface named by its font attribute
 * through FontCache with the current style flags. It logs at debug level when the lookup returns
 * null and adds a fixed amount of extra line spacing.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.FontCache;
import com.bribevio.abm.mobile.util.Logger;

public class AnyFontTextView extends TextView {
    private static final String logTag = AnyFontTextView.class.getSimpleName();

    public AnyFontTextView(Context context) {
        this(context, null);
    }

    public AnyFontTextView(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, unlike the sibling widgets, so no theme
        // text-view style is used as a default.
        this(context, attrs, 0);
    }

    public AnyFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyFontTextView);
            String fontName = null;

            if (a != null) {
                fontName = a.getString(0);

                if (!TextUtils.isEmpty(fontName)) {
                    Typeface typeFace = FontCache.getInstance(context).getTypeface(fontName);

                    float textSize = getTextSize();
                    int styleId = 0;
                    if (getTypeface() != null) {
                        styleId = getTypeface().getStyle();
                    }
                    if (null != typeFace) {
                        setTypeface(typeFace, styleId);
                    } else {
                        Logger.debug(logTag,
                                String.format("Could not create a font from asset: %s", fontName));
                    }
                }
            }
            // Runs whether or not a font was found. It adds 3 px to each line with a multiplier of
            // 1.0, so a 40 px line becomes 43 px; the editor preview skips this and shows tighter
            // lines.
            setLineSpacing(3.0f,1.0f);
        }

    }
}
