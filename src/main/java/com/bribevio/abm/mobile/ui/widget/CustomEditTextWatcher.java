/*
 * Compound view that inflates custom_text_watcher into itself, keeps its comment edit text and
 * character-count label, and attaches a CommentTextWatcher built with this view to the edit text.
 */
package com.bribevio.abm.mobile.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

public class CustomEditTextWatcher extends LinearLayout {

  public EditText userEnteredContent;
  TextView contentSizeTextView;
  static final String logTag = CustomEditTextWatcher.class.getSimpleName();

  public CustomEditTextWatcher(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    LayoutInflater layoutInflater =
      (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.custom_text_watcher, this, true);

    userEnteredContent = (EditText) view.findViewById(R.id.user_comments_edit_text);
    contentSizeTextView = (TextView) view.findViewById(R.id.user_comments_char_count);
    // textWatcher is set by a field initializer, which runs before this constructor body, so it is
    // not null here.
    userEnteredContent.addTextChangedListener(textWatcher);
  }

  /**
   * Package-visible, like contentSizeTextView, and set with setCallBack.
   */
  TextCallback callback;

  public void clearText() {
    userEnteredContent.setText("");
    contentSizeTextView.setText("");
  }

  public void setInputEnabled(boolean value) {
    userEnteredContent.setEnabled(value);
    // Turning input off also stops a tap from giving the field focus.
    userEnteredContent.setFocusableInTouchMode(value);
  }

  public interface TextCallback {
    void onCommentChanged(String comment);
  }

  public String getComment() {
    // Leading and trailing whitespace is dropped, so "  hi " returns "hi".
    return userEnteredContent.getText().toString().trim();
  }

  public void setCallBack(TextCallback textCallback) {
    this.callback = textCallback;
  }

  public void setEditText(String value) {
    userEnteredContent.requestFocus();
    userEnteredContent.setText(value);
    // Places the cursor after the last character, for example at index 3 for "abc"; value must not
    // be null.
    userEnteredContent.setSelection(value.length());
  }

  private final TextWatcher textWatcher = new CommentTextWatcher(this);
}
