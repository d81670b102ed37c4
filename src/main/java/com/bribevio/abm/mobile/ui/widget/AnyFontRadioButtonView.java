/*
 * Radio button that, outside the layout editor, applies the typeface named by its font attribute
 * through FontCache and keeps the current bold or italic flags. If the lookup returns null, the
 * default typeface stays and nothing is logged.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.FontCache;

public class AnyFontRadioButtonView extends RadioButton {

  public AnyFontRadioButtonView(Context context) {
    this(context, null);
  }

  public AnyFontRadioButtonView(Context context, AttributeSet attrs) {
    // The shorter constructors both funnel here with the platform radio-button style, so the
    // standard radio-button look applies.
    this(context, attrs, android.R.attr.radioButtonStyle);
  }

  public AnyFontRadioButtonView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyFontTextView);
      if (a != null) {
        String fontName = a.getString(0);
        // An empty or missing font name skips the lookup entirely.
        if (!TextUtils.isEmpty(fontName)) {
          Typeface typeFace = FontCache.getInstance(context).getTypeface(fontName);
          float textSize = getTextSize();
          int styleId = 0;
          if (getTypeface() != null) {
            styleId = getTypeface().getStyle();
          }
          if (null != typeFace) {
            setTypeface(typeFace, styleId);
          }
        }
      }
    }
  }
}
