package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A review of an offer the user viewed, from the ways to earn points. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WriteReviewTest {

    /** A review without stars is refused on the screen; rated, it is posted. */
    @Test
    public void aViewedOfferIsReviewedAndAReviewWithoutRatingRefused() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.click(Phone.near(home, "15% off on weekday dinners", R.id.card_view));
            phone.openNext().onBackPressed();
            Activity earn = EarnPointsTest.earnPoints(phone);
            phone.tap(earn, "Write a review");
            Activity reviews = phone.openNext();
            phone.click(Phone.near(reviews, "15% off on weekday dinners", R.id.offer_image));
            Activity offer = phone.openNext();
            ((EditText) offer.findViewById(R.id.user_comments_edit_text)).setText("Good food, quick service.");
            phone.click(offer, R.id.submit);
            assertEquals("Rating missing", FeedbackTest.dialogTitle(phone));
            phone.dialog().dismiss();
            ((RatingBar) offer.findViewById(R.id.my_rating)).setRating(4);
            phone.click(offer, R.id.submit);
            assertEquals("Review posted", FeedbackTest.dialogTitle(phone));
            assertEquals("{\"comment\":\"Good food, quick service.\",\"rating\":4.0}", phone.backend.received("POST", "/offers/1/reviews"));
        }
    }
}
