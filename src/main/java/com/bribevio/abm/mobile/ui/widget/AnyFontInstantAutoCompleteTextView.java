/*
 * Autocomplete field that filters at any input length, including none, and sets its empty text
 * again when it gains focus, so suggestions can appear before the user types. Instances built from
 * a layout also take the typeface named by the font attribute, keeping the current style flags.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.manager.FontCache;
import com.bribevio.abm.mobile.util.Logger;

/**
 * Autocomplete field that offers suggestions even for empty input; the two- and three-argument
 * constructors read the font attribute.
 */
public class AnyFontInstantAutoCompleteTextView extends AutoCompleteTextView {

  private static final String logTag = AnyFontInstantAutoCompleteTextView.class.getSimpleName();

  public AnyFontInstantAutoCompleteTextView(Context context) {
    super(context);
  }

  public AnyFontInstantAutoCompleteTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
  }

  public AnyFontInstantAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyFontTextView);
      String fontName = null;
      if (a != null) {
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

  /**
   * Returning true lets the filter run at every text length, so zero characters are enough to
   * query the adapter.
   */
  @Override public boolean enoughToFilter() {
    return true;
  }

  @Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    // Re-apply the empty text when focus is gained
    if(focused) {
      // Setting the empty text again fires the view's text-change handling, which, with
      // enoughToFilter always true, starts filtering on the blank text. Non-empty text is left
      // untouched, so the user's input and cursor stay.
      if (getText().toString().length() == 0) {
        setText("");
      }
    }
  }

}
