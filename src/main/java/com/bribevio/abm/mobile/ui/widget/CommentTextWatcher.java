package com.bribevio.abm.mobile.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the comment box of a CustomEditTextWatcher: shows the typed length in its count label
 * and hands every change of the text to its callback, when one is set.
 */
class CommentTextWatcher implements TextWatcher {
    final CustomEditTextWatcher view;

    CommentTextWatcher(CustomEditTextWatcher view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty text leaves the label as it is; clearText blanks it.
        if (s.length() > 0) {
            view.contentSizeTextView.setText(String.valueOf(s.length()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.callback != null) {
            view.callback.onCommentChanged(s.toString());
        }
    }
}
