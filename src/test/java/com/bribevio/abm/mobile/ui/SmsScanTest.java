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

/** After sign-up the SMS scan reads the phone's bank SMS and sends them; the cards they name lead on. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SmsScanTest {

    @Test
    public void theCardsFoundInBankSmsLeadToTheCardTypeScreen() throws Exception {
        try (Phone phone = new Phone()) {
            phone.sms.add("AD-NGBANK", "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);
            phone.sms.add("VM-HRBANK", "Rs 80 debited from your credit card no. xx9876", 1714561200000L);
            Activity scan = phone.signUp("scan@example.com");
            assertEquals(SmsProcessingScreenActivity.class, scan.getClass());
            assertTrue(Phone.texts(scan).contains("We found 2 cards"));

            phone.click(scan, R.id.get_started);
            Activity types = phone.openNext();
            assertEquals(CardTypeSelectActivity.class, types.getClass());
            assertTrue(Phone.texts(types).contains("Northgate Bank"));
        }
    }

    /** SMS that name no card: the no-card panel offers to add one. */
    @Test
    public void withNoCardTheNoCardPanelOffersToAddOne() throws Exception {
        try (Phone phone = new Phone()) {
            phone.sms.add("AD-FRIEND", "See you at six", 1714557600000L);
            Activity scan = phone.signUp("none@example.com");
            assertTrue(Phone.texts(scan).contains("We found no cards in your messages."));
            phone.click(scan, R.id.no_card_found_btn);
            assertEquals(AddCardActivity.class, phone.openNext().getClass());
        }
    }
}
