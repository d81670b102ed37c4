/*
 * Gives an autocomplete text field the typeface named by a font attribute, looked up through
 * FontCache, and keeps whatever bold or italic style the platform style already set.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.FontCache;
import com.bribevio.abm.mobile.util.Logger;

/**
 * Text view with an autocomplete list whose typeface comes from the font attribute; the
 * two- and three-argument constructors read it.
 */
public class AnyFontAutoCompleteTextView extends AutoCompleteTextView {

  private static final String logTag = AnyFontAutoCompleteTextView.class.getSimpleName();

  /**
   * Only calls the platform constructor, so no font attribute is read and the default typeface
   * stays.
   */
  public AnyFontAutoCompleteTextView(Context context) {
    super(context);
  }

  public AnyFontAutoCompleteTextView(Context context, AttributeSet attrs) {
    // Passes the platform autocomplete style attribute, so the field keeps the standard look when
    // the layout sets no style.
    this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
  }

  public AnyFontAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // In the layout editor preview no font is looked up, and the default typeface is left.
    if (!isInEditMode()) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyFontTextView);
      String fontName = null;
      if (a != null) {
        // Index 0 is the first attribute of the AnyFontTextView styleable; if it is not set,
        // getString gives null and the typeface is left alone.
        fontName = a.getString(0);
        if (!TextUtils.isEmpty(fontName)) {
          Typeface typeFace = FontCache.getInstance(context).getTypeface(fontName);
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
    }
  }

}
