package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A new user with no bank SMS adds a card by hand. */
@RunWith(FreshProcessTestRunner.class)
public class AddCardTest {

    /** Signs a new user up and goes on from the no-SMS dialog to the add-card screen. */
    static Activity newUserAddCard(Phone phone, String email) {
        phone.signUp(email);
        phone.pressDialog(AlertDialog.BUTTON_POSITIVE);
        return phone.openNext();
    }

    /** Adds this credit card, found by its bank and payment network; returns My Cards. */
    static Activity addCard(Phone phone, Activity screen, String bank, String network, String card) {
        phone.tap(screen.getWindow().getDecorView(), screen.getString(R.string.credit_card));
        Spinner banks = screen.findViewById(R.id.bank_spinner);
        for (int i = 0; i < banks.getCount(); i++) {
            if (bank.equals(banks.getItemAtPosition(i).toString())) {
                phone.select(screen, R.id.bank_spinner, i);
            }
        }
        ViewGroup networks = screen.findViewById(R.id.card_type_panel);
        for (int i = 0; i < networks.getChildCount(); i++) {
            if (network.contentEquals(networks.getChildAt(i).getContentDescription())) {
                networks.getChildAt(i).performClick();
            }
        }
        Spinner cards = screen.findViewById(R.id.spinner_card);
        for (int i = 0; i < cards.getCount(); i++) {
            if (card.equals(((AddCardActivityFragment.CardItem) cards.getItemAtPosition(i)).getLabel())) {
                phone.select(screen, R.id.spinner_card, i);
            }
        }
        phone.click(screen, R.id.submit);
        return phone.openNext();
    }

    @Test
    public void aNewUserAddsACardAndSeesItInMyCards() throws Exception {
        try (Phone phone = new Phone()) {
            Activity screen = newUserAddCard(phone, "ann@example.com");
            assertTrue(screen instanceof AddCardActivity);
            assertFalse(screen.findViewById(R.id.submit).isEnabled());
            phone.click(screen, R.id.submit);
            assertNull(phone.nextStarted());

            Activity myCards = addCard(phone, screen, "Northgate Bank", "Visa", "Northgate Platinum");
            assertTrue(myCards instanceof MyCardsActivity);
            assertTrue(Phone.texts(myCards).contains("Northgate Platinum"));
            assertTrue(Phone.texts(myCards).contains(myCards.getString(R.string.mycard_add_msg)));
        }
    }
}
