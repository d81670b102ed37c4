package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Report a missing offer for one of my cards, from the ways to earn points. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReportMissingOfferTest {

    /** Submit stays off while no brand is named; the report goes out with the picked card. */
    @Test
    public void aReportNeedsABrandAndEarnsItsPoints() throws Exception {
        try (Phone phone = new Phone()) {
            CardHolder.home(phone, "ann@example.com");
            Activity earn = EarnPointsTest.earnPoints(phone);
            phone.tap(earn, "Report a missing offer");
            Activity report = phone.openNext();
            phone.select(report, R.id.card_spinner, 0);
            phone.type(report, R.id.offer_name, "   ");
            assertFalse(report.findViewById(R.id.submit).isEnabled());

            phone.type(report, R.id.offer_name, "PageTurn Books");
            phone.type(report, R.id.offer_description, "10% off with my card");
            phone.click(report, R.id.submit);
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Thanks! We will look for that offer."));
            assertTrue(phone.backend.received("POST", "/offers/report/missing").contains("\"cardId\":101"));
        }
    }
}
