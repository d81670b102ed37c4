package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Editing the cards from My Cards: a card unlinked is gone from the server's cards. */
@RunWith(FreshProcessTestRunner.class)
public class EditCardTest {

    /** Opens the edit screen from My Cards and unticks the card's row. */
    static Activity untick(Phone phone, Activity myCards, String card) {
        phone.click(myCards, R.id.toolbar_edit_card_icon);
        Activity edit = phone.openNext();
        ViewGroup rows = edit.findViewById(R.id.edit_card_type_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Phone.texts(rows.getChildAt(i)).contains(card)) {
                rows.getChildAt(i).findViewById(R.id.card_selected_cb).performClick();
            }
        }
        phone.settle();
        return edit;
    }

    @Test
    public void unlinksACardAndMyCardsNoLongerShowsIt() throws Exception {
        try (Phone phone = new Phone()) {
            Activity screen = AddCardTest.newUserAddCard(phone, "fay@example.com");
            Activity myCards = AddCardTest.addCard(phone, screen, "Northgate Bank", "Visa", "Northgate Platinum");
            phone.click(myCards, R.id.add_more_cards);
            myCards = AddCardTest.addCard(phone, phone.openNext(), "Northgate Bank", "Mastercard", "Northgate Rewards");

            Activity edit = untick(phone, myCards, "Northgate Platinum");
            phone.pressDialog(AlertDialog.BUTTON_POSITIVE);
            assertTrue(Phone.texts(edit).contains(edit.getString(R.string.card_un_linked_success_message)));
            assertFalse(Phone.texts(myCards).contains("Northgate Platinum"));
            assertTrue(Phone.texts(myCards).contains("Northgate Rewards"));
        }
    }

    @Test
    public void theLastCardIsNotUnlinked() throws Exception {
        try (Phone phone = new Phone()) {
            Activity screen = AddCardTest.newUserAddCard(phone, "gil@example.com");
            Activity myCards = AddCardTest.addCard(phone, screen, "Harbour Bank", "Mastercard", "Harbour Signature");
            untick(phone, myCards, "Harbour Signature");
            assertEquals(myCards.getString(R.string.cant_remove), ShadowToast.getTextOfLatestToast());
            assertNull(phone.dialog());
            assertTrue(Phone.texts(myCards).contains("Harbour Signature"));
        }
    }
}
