package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

/** J15: the home screen lists the offers on the user's cards, and what the month's payments saved
 * (with one card: a prompt to add another). */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeOffersTest {

    @Test
    public void listsTheOffersOnTheUsersCardsWithTheMonthsSavings() throws Exception {
        try (Phone phone = new Phone()) {
            long thisMonth = LocalDate.now().withDayOfMonth(15).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
            Activity types = CardTypeSelectTest.chooseScannedCard(phone, "home@example.com",
                    "Rs 1000 spent on your Credit Card ending 4321 at Cafe Lumen", thisMonth);
            phone.click(types, R.id.btn_show_me_offers);
            Activity home = phone.openNext();
            List<String> shown = Phone.texts(home);
            assertTrue(shown.contains("Offers on your cards"));
            assertTrue(shown.contains("15% off on weekday dinners"));
            assertTrue(shown.contains("150"));

            phone.tap(home, "Add another card to see how much more you could save");
            assertEquals(AddCardActivity.class, phone.openNext().getClass());
        }
    }
}
