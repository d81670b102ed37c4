/*
 * Search field built on AnyFontEditText that shows a search icon at its end while empty and a
 * clear icon once it has text, and empties itself when the end area is tapped. It registers itself
 * with the superclass as touch and focus listener and as the listener of a TextChangeWatcher,
 * whose onTextValueChanged callback swaps the icon. The overridden setters store the caller's
 * listeners, which this class then forwards to.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.adapter.TextChangeWatcher;

public class ClearableEditText extends AnyFontEditText implements View.OnFocusChangeListener, View.OnTouchListener,
  TextChangeWatcher.OnTextValueChangedListener {

    private Drawable clearDrawable;
    private Drawable searchDrawable;
    private Drawable endDrawable;
    private ClearListener clearListener;
    private View.OnFocusChangeListener userFocusListener;
    private View.OnTouchListener userTouchListener;

    public ClearableEditText(Context context) {
        super(context);
        setUp();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    private Drawable loadDrawable(int resourceId) {
        return ContextCompat.getDrawable(getContext(), resourceId);
    }

    private void setUp(){
        // Index 2 is the right-hand slot. A drawable set there in the layout only fixes the width
        // of the tap area, because setIconVisible replaces it.
        this.endDrawable = getCompoundDrawables()[2];
        this.clearDrawable = loadDrawable(R.drawable.ic_searchbox_clear);
        this.searchDrawable = loadDrawable(R.drawable.ic_searchbox_search);

        if(endDrawable==null) {
            endDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
        }

        // setCompoundDrawables draws each drawable with its own bounds, so the bounds are set to
        // the intrinsic size first.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        endDrawable.setBounds(0, 0, endDrawable.getIntrinsicWidth(), endDrawable.getIntrinsicHeight());

        setClearIconVisible(false);

        // These calls go to super because this class's own setters only store the caller's
        // listener and would not register this instance.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextChangeWatcher(this, this));
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    @Override
    public void onTextValueChanged(EditText editText, String value) {
        setClearIconVisible(isNotEmpty(value));
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (this.userFocusListener != null) {
            this.userFocusListener.onFocusChange(view,isFocused);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (getCompoundDrawables()[2] != null) {
            // The tap area is a strip at the right as wide as endDrawable: with width 400,
            // paddingRight 16 and a 48 px drawable, it is x > 336.
            boolean tappedX = motionEvent.getX() > (getWidth() - getPaddingRight() - endDrawable.getIntrinsicWidth());
            if (tappedX) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (this.clearListener != null) {
                        this.clearListener.onClear();
                    }
                }
                // Every event in that strip is consumed, so the caller's listener never sees it;
                // clearing waits for ACTION_UP, so one press clears the text once.
                return true;
            }
        }
        // Touches elsewhere go to the caller's listener, or return false so the EditText handles
        // them as usual.
        return userTouchListener != null ? userTouchListener.onTouch(view, motionEvent) : false;
    }

    public void setClearIconVisible(boolean visible) {
        setIconVisible(visible);
    }

    protected void setIconVisible(boolean visible) {
        // Only the end slot changes; the start, top and bottom drawables are kept.
        Drawable EndDrawable = visible ? clearDrawable : searchDrawable;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], EndDrawable, getCompoundDrawables()[3]);
    }

    public void setListener(ClearListener listener) {
        this.clearListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.userFocusListener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        this.userTouchListener = listener;
    }

    public interface ClearListener {
        void onClear();
    }
}
