package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J9: the user says which of the bank's cards each card that the SMS scan found is. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CardTypeSelectTest {

    /**
     * A new user whose inbox holds this Northgate Bank credit card SMS signs up; the scan finds the
     * card and the user says it is the bank's first card of the first card network shown.
     */
    static Activity chooseScannedCard(Phone phone, String email, String sms, long date) {
        phone.sms.add("AD-NGBANK", sms, date);
        Activity scan = phone.signUp(email);
        phone.click(scan, R.id.get_started);
        Activity types = phone.openNext();
        ViewGroup networks = (ViewGroup) Phone.near(types, "XXXX-XXXX-XXXX-4321", R.id.card_type_panel);
        phone.click(networks.getChildAt(0));
        phone.click(Phone.near(types, "XXXX-XXXX-XXXX-4321", R.id.card_selection));
        phone.pickDropdownItem(0);
        phone.advance(Duration.ofSeconds(2));
        return types;
    }

    @Test
    public void choosesWhichCardAScannedCardIs() throws Exception {
        try (Phone phone = new Phone()) {
            Activity types = chooseScannedCard(phone, "types@example.com",
                    "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);
            assertTrue(Phone.texts(types).contains("Northgate Platinum"));
            assertTrue(phone.backend.received("POST", "/smsaggregation/resolve/conflict").contains("\"resolvedCardId\":101"));

            phone.click(types, R.id.btn_show_me_offers);
            assertEquals(HomeActivity.class, phone.openNext().getClass());
        }
    }
}
