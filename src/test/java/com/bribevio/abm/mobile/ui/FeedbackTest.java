package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Feedback, from the drawer of the home screen. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FeedbackTest {

    static String dialogTitle(Phone phone) {
        return Phone.texts(phone.dialog().getWindow().getDecorView()).get(0);
    }

    /** Submit stays off while the field is empty; blank feedback is refused by the server. */
    @Test
    public void feedbackIsSentAndEmptyFeedbackIsRefused() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.openDrawer(home);
            phone.tap(home, "Feedback");
            Activity feedback = phone.openNext();
            assertFalse(feedback.findViewById(R.id.feedback_submit_btn).isEnabled());
            phone.type(feedback, R.id.feedback_edit_text, "   ");
            phone.click(feedback, R.id.feedback_submit_btn);
            assertEquals("Something went wrong", dialogTitle(phone));
            phone.dialog().dismiss();

            phone.type(feedback, R.id.feedback_edit_text, "More offers for books, please.");
            phone.click(feedback, R.id.feedback_submit_btn);
            assertEquals("Feedback sent", dialogTitle(phone));
        }
    }
}
