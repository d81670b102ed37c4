package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** My Cards from the home screen's menu: the linked and unlinked tabs, and adding more. */
@RunWith(FreshProcessTestRunner.class)
public class MyCardsTest {

    /** Opens My Cards from the home screen's menu, as its item does. */
    static Activity fromMenu(Phone phone, Activity home) {
        ListView menu = home.findViewById(R.id.nav_list);
        int item = 0;
        while (!Phone.texts(menu.getAdapter().getView(item, null, menu)).contains(home.getString(R.string.my_cards))) {
            item++;
        }
        menu.performItemClick(menu.getChildAt(item), item, item);
        phone.settle();
        return phone.openNext();
    }

    @Test
    public void showsTheLinkedCardsAndAddsMore() throws Exception {
        try (Phone phone = new Phone()) {
            Activity screen = AddCardTest.newUserAddCard(phone, "cy@example.com");
            Activity added = AddCardTest.addCard(phone, screen, "Meridian Bank", "Visa", "Meridian Cashback");
            phone.click(added, R.id.submit);
            Activity myCards = fromMenu(phone, phone.openNext());
            assertTrue(Phone.texts(myCards).contains("Meridian Cashback"));

            phone.tap(myCards.getWindow().getDecorView(), myCards.getString(R.string.un_linked));
            assertEquals(1, ((ViewPager) myCards.findViewById(R.id.view_pager)).getCurrentItem());
            assertTrue(Phone.texts(myCards).contains(myCards.getString(R.string.no_conflicted_cards)));

            phone.click(myCards, R.id.add_more_cards);
            assertTrue(phone.openNext() instanceof AddCardActivity);
        }
    }

    /** Two cards of different colours show each in its own colour. */
    @Test
    public void eachCardShowsItsOwnColour() throws Exception {
        try (Phone phone = new Phone()) {
            Activity screen = AddCardTest.newUserAddCard(phone, "di@example.com");
            phone.backend.linkCard("di@example.com", 201);
            Activity myCards = AddCardTest.addCard(phone, screen, "Meridian Bank", "Visa", "Meridian Cashback");
            assertEquals(0xFF00695C, colour(Phone.find(myCards, "Meridian Cashback")));
            assertEquals(0xFF6A1B9A, colour(Phone.find(myCards, "Harbour Signature")));
        }
    }

    /** The colour of the card whose name this view shows. */
    static int colour(View cardName) {
        LayerDrawable card = (LayerDrawable) ((View) cardName.getParent()).getBackground();
        return ((GradientDrawable) card.findDrawableByLayerId(R.id.shape_id)).getColor().getDefaultColor();
    }
}
