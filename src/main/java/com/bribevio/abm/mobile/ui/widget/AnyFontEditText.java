/*
 * Edit text that, when built from a layout, swaps in the typeface named by its font attribute
 * through FontCache and keeps the current style flags. It logs at debug level when no typeface
 * comes back.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.FontCache;
import com.bribevio.abm.mobile.util.Logger;

/**
 * Edit text whose typeface comes from the font attribute; the two- and three-argument constructors
 * read it, and they do so in edit mode too.
 */
public class AnyFontEditText extends EditText {

  private static final String logTag = AnyFontEditText.class.getSimpleName();

  public AnyFontEditText(Context context) {
    // Only calls the platform constructor, so no font attribute is read.
    super(context);
  }

  public AnyFontEditText(Context context, AttributeSet attrs) {
    // Uses the platform edit-text style attribute as the default style, which keeps the standard
    // edit-text look.
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public AnyFontEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyFontTextView);
    String fontName = null;

    if (a != null) {
      fontName = a.getString(0);

      if (!TextUtils.isEmpty(fontName)) {
        Typeface typeFace = FontCache.getInstance(context).getTypeface(fontName);

        float textSize = getTextSize();
        int styleId = 0;
        // getStyle returns the bold and italic flags of the typeface the superclass resolved, for
        // example Typeface.BOLD for a bold style, and those flags are applied to the new family.
        if (getTypeface() != null) {
          styleId = getTypeface().getStyle();
        }
        if (null != typeFace) {
          setTypeface(typeFace, styleId);
        } else {
          Logger.debug(logTag, String
            .format("Could not create a font from asset: %s", fontName));
        }
      }
    }

  }
}
