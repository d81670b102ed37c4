/*
 * Adapts Android's TextWatcher to a one-method callback. On each text change it passes the watched
 * EditText and the full new text as a String to OnTextValueChangedListener, so one callback can
 * serve several fields and tell them apart by the EditText argument.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangeWatcher implements TextWatcher {
    private final EditText editText;
    private final OnTextValueChangedListener callback;

    public TextChangeWatcher(EditText editText, OnTextValueChangedListener callback) {
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires while the change is being applied, not in afterTextChanged; s holds the complete
        // new text, not just the edited range.
        this.callback.onTextValueChanged(editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnTextValueChangedListener {
        public void onTextValueChanged(EditText editText, String value);
    }
}
