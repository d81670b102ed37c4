package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J35: my savings, from the home drawer: the list, then a transaction's details (the card it was made with). */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SavingsTest {

    @Test
    public void theSavingsListAndATransactionsDetails() throws Exception {
        try (Phone phone = new Phone()) {
            Activity home = CardHolder.home(phone, "ann@example.com");
            phone.openDrawer(home);
            phone.tap(home, "My savings");
            Activity list = phone.openNext();
            assertTrue(Phone.texts(list).toString(), Phone.texts(list).containsAll(Arrays.asList(
                    "270", "1 swipes with your best card", "03 May 2024", "Cafe Lumen", "\u20B9 270")));
            phone.tap(list, "Cafe Lumen");
            Activity details = phone.openNext();
            assertTrue(Phone.texts(details).toString(), Phone.texts(details).containsAll(Arrays.asList(
                    "Cafe Lumen", "03 May 2024", "Northgate Platinum", "\u20B9270")));
        }
    }
}
