package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** Linking a net-banking account from "make it personal" (logins: backend stand-in's netbanking.json). */
@RunWith(FreshProcessTestRunner.class)
public class AddAccountTest {

    /** A new user says yes to "make it personal" and gets the account link form. */
    static Activity linkForm(Phone phone, String email) {
        phone.signUp(email);
        Activity personal = phone.open(MakeItPersonalActivity.class);
        phone.click(personal, R.id.mip_yes);
        return phone.openNext();
    }

    static void signIn(Phone phone, Activity form, String bank, String userName, String password) {
        Spinner banks = form.findViewById(R.id.bank_spinner);
        for (int i = 0; i < banks.getCount(); i++) {
            if (bank.equals(banks.getItemAtPosition(i).toString())) {
                phone.select(form, R.id.bank_spinner, i);
            }
        }
        phone.type(form, R.id.customer_id, userName);
        phone.type(form, R.id.password, password);
        phone.click(form, R.id.add_account_submit);
    }

    /** Goes from the validation screen, once the account is linked, to the screen it leads to. */
    static Activity next(Phone phone) {
        Activity validation = phone.openNext();
        assertTrue(Phone.texts(validation).contains(validation.getString(R.string.add_account_linked_title)));
        phone.click(validation, R.id.validation_button);
        return phone.openNext();
    }

    private static String dialogTitle(Phone phone) {
        return Phone.texts(phone.dialog().getWindow().getDecorView()).get(0);
    }

    @Test
    public void linksAnAccountWithTheBanksQuestionAndShowsItsCards() throws Exception {
        try (Phone phone = new Phone()) {
            Activity form = linkForm(phone, "bob@example.com");
            phone.click(form, R.id.btn_how);
            assertTrue(Phone.texts(phone.openNext()).contains(form.getString(R.string.learn_how_title)));

            signIn(phone, form, "Harbour Bank", "bob01", "harbour-pass");
            assertTrue(Phone.texts(form).contains("Your first school's name?"));
            phone.type(form, R.id.mfa_answer, "hillside");
            phone.click(form, R.id.mfa_submit);
            List<String> shown = Phone.texts(next(phone));
            assertTrue(shown.contains(form.getString(R.string.aggregated_card_add_msg, "Harbour Bank")));
            assertTrue(shown.contains("Harbour Signature"));
            assertTrue(shown.contains("Harbour Everyday"));
        }
    }

    @Test
    public void emptyFieldsAndWrongCredentialsAreRefused() throws Exception {
        try (Phone phone = new Phone()) {
            Activity form = linkForm(phone, "eve@example.com");
            signIn(phone, form, "Harbour Bank", "bob01", "");
            assertEquals(form.getString(R.string.fields_missing_title), dialogTitle(phone));

            signIn(phone, form, "Harbour Bank", "bob01", "northgate-pass");
            assertEquals(form.getString(R.string.wrong_pwd_title), dialogTitle(phone));

            signIn(phone, form, "Harbour Bank", "bob01", "harbour-pass");
            phone.type(form, R.id.mfa_answer, "Seaside");
            phone.click(form, R.id.mfa_submit);
            assertEquals(form.getString(R.string.wrong_pwd_title), dialogTitle(phone));
            assertEquals(View.VISIBLE, form.findViewById(R.id.mfa_panel).getVisibility());
            assertNull(phone.nextStarted());
        }
    }
}
