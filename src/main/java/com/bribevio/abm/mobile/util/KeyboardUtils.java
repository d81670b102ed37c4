package com.bribevio.abm.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard, and remembers whether this class last showed or hid it.
 */
public class KeyboardUtils {

    public static boolean isKeyboardVisible;

    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            isKeyboardVisible = false;
        }
    }

    /**
     * Hides the keyboard of the activity's focused view.
     */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard(context, ((Activity) context).getCurrentFocus());
        }
    }

    /**
     * Shows the keyboard for the activity's focused view.
     */
    public static void showKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
            isKeyboardVisible = true;
        }
    }

    /**
     * A touch on any view of the tree but a text field hides the keyboard.
     */
    public static void setupHideKeyboard(View view) {
        if (view == null) {
            return;
        }
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupHideKeyboard(group.getChildAt(i));
            }
        }
    }

    private static class HideKeyboardTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard(v.getContext(), v);
            return false;
        }
    }
}
