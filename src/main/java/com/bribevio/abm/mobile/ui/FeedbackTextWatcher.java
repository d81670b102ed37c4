/*
 * Keeps the feedback form in step with its text. Each change writes the current length into the
 * counter view through format. After each edit, the submit button is enabled only when the text is
 * non-empty.
 */
package com.bribevio.abm.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.bribevio.abm.mobile.R;

class FeedbackTextWatcher implements TextWatcher {
   final FeedbackActivityFragment fragment;

   final TextView counter;

   final String format;

   FeedbackTextWatcher(FeedbackActivityFragment fragment, TextView counter, String format) {
      this.fragment = fragment;
      this.counter = counter;
      this.format = format;
   }

   @Override
   public void afterTextChanged(Editable s) {

      if (s.length() > 0) {
         fragment.getView().findViewById(R.id.feedback_submit_btn).setEnabled(true);
      } else {
         fragment.getView().findViewById(R.id.feedback_submit_btn).setEnabled(false);
      }
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The length is passed as a String, so format must use a string placeholder such as %s; with
      // 12 characters, for example, "12" is filled in.
      counter.setText(String.format(format, String.valueOf(s.length())));
   }
}
