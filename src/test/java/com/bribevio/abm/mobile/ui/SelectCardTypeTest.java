package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The user says which card an imported card is, where the bank's account leaves it open. */
@RunWith(FreshProcessTestRunner.class)
public class SelectCardTypeTest {

    @Test
    public void picksWhichCardAnImportedCardIs() throws Exception {
        try (Phone phone = new Phone()) {
            Activity form = AddAccountTest.linkForm(phone, "dee@example.com");
            AddAccountTest.signIn(phone, form, "Northgate Bank", "dee01", "northgate-pass");
            Activity select = AddAccountTest.next(phone);
            assertTrue(Phone.texts(select).contains("Northgate Bank / Visa"));
            assertFalse(select.findViewById(R.id.submit).isEnabled());

            RadioButton first = (RadioButton) ((ViewGroup) select.findViewById(R.id.card_radio_group)).getChildAt(0);
            assertFalse("an option is ticked before any choice", first.isChecked());
            phone.click(first);
            assertTrue(select.findViewById(R.id.submit).isEnabled());
            phone.click(select, R.id.submit);
            List<String> shown = Phone.texts(phone.openNext());
            assertTrue(shown.contains("Northgate Rewards"));
            assertTrue(shown.contains("Northgate Platinum"));
            assertFalse(shown.contains("Northgate Debit"));
        }
    }
}
