package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The user says which of the bank's cards each card that the SMS scan found is, on the card type
 * screen after the scan or, for a card found later, on My Cards' unlinked tab (the home screen then
 * lists the offers on it among those on the user's cards).
 */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CardTypeSelectTest {

    /**
     * A new user whose inbox holds this Northgate Bank credit card SMS signs up; the scan finds the
     * card and the user says it is the bank's first card of the first card network shown.
     */
    public static Activity chooseScannedCard(Phone phone, String email, String sms, long date) {
        phone.sms.add("AD-NGBANK", sms, date);
        Activity scan = phone.signUp(email);
        phone.click(scan, R.id.get_started);
        Activity types = phone.openNext();
        CardHolder.choose(phone, types, "XXXX-XXXX-XXXX-4321", 0);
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
            assertNull("Home asks again about a card already chosen", phone.openNext());
            phone.launchApp();
            phone.pause(Duration.ofSeconds(3));
            assertEquals(HomeActivity.class, phone.openNext().getClass());
            assertNull(phone.openNext());
        }
    }

    /** With a found card left unchosen, going on asks first; Proceed leads to the offers. */
    @Test
    public void goingOnWithACardLeftUnchosenAsksFirst() throws Exception {
        try (Phone phone = new Phone()) {
            phone.sms.add("VM-HRBANK", "Rs 80 debited from your credit card no. xx9876", 1714561200000L);
            Activity types = chooseScannedCard(phone, "two@example.com",
                    "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);
            phone.click(types, R.id.btn_show_me_offers);
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("View offers for 1 card?"));
            phone.pressDialog(AlertDialog.BUTTON_POSITIVE);
            assertEquals(HomeActivity.class, phone.openNext().getClass());
        }
    }

    /** The user unchecks a chosen card and confirms: it is unlinked, and there is no card to go on with. */
    @Test
    public void unlinksAChosenCard() throws Exception {
        try (Phone phone = new Phone()) {
            Activity types = chooseScannedCard(phone, "unlink@example.com",
                    "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);
            phone.click(Phone.near(types, "Northgate Platinum", R.id.card_selected_cb_2));
            phone.pressDialog(AlertDialog.BUTTON_POSITIVE);
            phone.advance(Duration.ofSeconds(2));
            assertTrue(phone.backend.received("PUT", "/accounts/edit/cards").contains("\"operation\":2"));
            assertTrue(Phone.texts(types).contains("Card unlinked"));
            assertEquals(View.GONE, types.findViewById(R.id.btn_show_me_offers).getVisibility());
        }
    }

    @Test
    public void resolvesACardALaterSmsNamesOnMyCards() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "later@example.com");
            phone.receiveSms("AD-NGBANK", "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);
            Activity myCards = MyCardsTest.fromMenu(phone, home);
            phone.tap(myCards, myCards.getString(R.string.un_linked));
            ViewGroup networks = (ViewGroup) Phone.near(myCards, "XXXX-XXXX-XXXX-4321", R.id.card_type_panel);
            phone.click(networks.getChildAt(1));
            phone.click(Phone.near(myCards, "XXXX-XXXX-XXXX-4321", R.id.card_selection));
            phone.pickDropdownItem(0);

            assertTrue(phone.backend.received("POST", "/smsaggregation/resolve/conflict").contains("\"resolvedCardId\":102"));
            assertTrue(Phone.texts(myCards).contains("Northgate Rewards"));
            assertTrue(Phone.texts(myCards).contains(myCards.getString(R.string.no_conflicted_cards)));
            List<String> offers = Phone.texts(home);
            assertTrue(offers.subList(0, offers.indexOf("Popular offers")).contains("5% cashback on gear"));
        }
    }
}
