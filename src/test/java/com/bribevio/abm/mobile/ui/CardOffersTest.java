package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Card;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

/** The offers per card (TasteOfferActivity, from the home screen's drawer) and its make-it-personal pages. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CardOffersTest {

    static Activity cardOffers(Phone phone) {
        HomeActivity home = CardHolder.home(phone, "ann@example.com");
        phone.openDrawer(home);
        phone.clickItem(home, "Offers for your cards");
        return phone.openNext();
    }

    /** The card's tab, titled with its name, lists the offers on it; one opens on its details for that card. */
    @Test
    public void cardTabListsItsOffers() throws Exception {
        try (Phone phone = new Phone()) {
            Activity offers = cardOffers(phone);
            assertTrue(Phone.texts(offers).containsAll(List.of("Northgate Platinum", "15% off on weekday dinners")));
            assertFalse(Phone.texts(offers).contains("5% cashback on gear"));
            phone.click(Phone.near(offers, "15% off on weekday dinners", R.id.offer_image));
            Intent detail = phone.nextStarted();
            assertEquals(OfferDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(1, detail.getIntExtra("extra_offer_id", 0));
            assertEquals(101, ((Card) detail.getParcelableExtra("extra_card")).getId());
        }
    }

    /** Personalise shows the pages and the offers a bank link would bring; Yes opens the bank link. */
    @Test
    public void makeItPersonalShowsOffersToGainAndLinksABank() throws Exception {
        try (Phone phone = new Phone()) {
            Activity offers = cardOffers(phone);
            phone.tap(offers, "Personalise");
            Activity personal = phone.openNext();
            assertTrue(Phone.texts(personal).containsAll(List.of("How we personalise", "5% cashback on gear", "Buy two, get one free")));
            assertFalse(Phone.texts(personal).contains("15% off on weekday dinners"));
            phone.tap(personal, personal.getString(R.string.screen_label_yes_personalise));
            assertTrue(phone.openNext() instanceof AddAccountActivity);
        }
    }
}
