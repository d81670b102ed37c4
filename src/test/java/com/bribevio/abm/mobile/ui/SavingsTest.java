package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * My savings, from the home drawer: the spends that the user's bank SMS tell of, then a
 * transaction's details (the card it was made with).
 */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SavingsTest {

    @Test
    public void theSavingsListAndATransactionsDetails() throws Exception {
        try (Phone phone = new Phone()) {
            Activity home = CardHolder.spender(phone, "ann@example.com");
            phone.openDrawer(home);
            phone.tap(home, "My savings");
            Activity list = phone.openNext();
            assertTrue(Phone.texts(list).toString(), Phone.texts(list).containsAll(Arrays.asList(
                    "330", "2 swipes with your best card", "03 May 2024", "Trailhead Outfitters", "\u20B9 150",
                    "15 May 2024", "Cafe Lumen", "\u20B9 180")));
            phone.tap(list, "Cafe Lumen");
            Activity details = phone.openNext();
            assertTrue(Phone.texts(details).toString(), Phone.texts(details).containsAll(Arrays.asList(
                    "Cafe Lumen", "15 May 2024", "Harbour Signature", "\u20B9180")));
        }
    }
}
