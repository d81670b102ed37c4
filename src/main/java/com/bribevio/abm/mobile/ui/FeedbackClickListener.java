/*
 * On a click, logs the text in the feedback input and then submits it to FeedbackActivityFragment.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.EditText;

import com.bribevio.abm.mobile.util.Logger;

class FeedbackClickListener implements View.OnClickListener {

   final FeedbackActivityFragment fragment;

   final EditText input;

   FeedbackClickListener(FeedbackActivityFragment fragment, EditText input) {
      this.fragment = fragment;
      this.input = input;
   }

   @Override
   public void onClick(View v) {
      Logger.debug(FeedbackActivityFragment.LOG_TAG, input.getText().toString());
      // The text is passed exactly as typed; nothing here trims it or checks for an empty string.
      String feedback = input.getText().toString();
      fragment.submitFeedback(feedback);
   }
}
