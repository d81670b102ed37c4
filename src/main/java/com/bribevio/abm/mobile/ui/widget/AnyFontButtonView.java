/*
 * Button that, outside the layout editor, swaps in the typeface named by its font attribute
 * through FontCache and keeps the current bold or italic flags. If the lookup returns null, the
 * default typeface stays and nothing is logged.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.FontCache;

public class AnyFontButtonView extends Button {

  public AnyFontButtonView(Context context) {
    // Delegates with no attribute set, so the font lookup runs against an empty set of layout
    // attributes.
    this(context, null);
  }

  public AnyFontButtonView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.buttonStyle);
  }

  public AnyFontButtonView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyFontTextView);
      if (a != null) {
        String fontName = a.getString(0);
        if (!TextUtils.isEmpty(fontName)) {
          Typeface typeFace = FontCache.getInstance(context).getTypeface(fontName);
          float textSize = getTextSize();
          int styleId = 0;
          // The style flags of the typeface the superclass already resolved are carried over, so a
          // bold button stays bold in the new family.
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
