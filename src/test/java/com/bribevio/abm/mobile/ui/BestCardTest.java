package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The best card for each brand the user spent at (BestCardActivity, from the nearby screen), a brand's details, the brand autocomplete. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BestCardTest {

    @Test
    public void bestCardListDetailsAndBrandSuggestions() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.spender(phone, "ann@example.com");
            phone.setLocation(18.9067, 72.8147);
            phone.click(home, R.id.toolbar_edit_card_icon);
            Activity nearby = phone.openNext();
            phone.click(nearby, R.id.fab);
            Activity bestCards = phone.openNext();
            assertTrue(Phone.texts(bestCards).containsAll(List.of("Your best card for each place", "Northgate Rewards", "Harbour Signature")));
            phone.tap(bestCards, "Harbour Signature");
            Activity details = phone.openNext();
            assertTrue(Phone.texts(details).containsAll(List.of("Harbour Signature", "\u20b9180", "180")));

            AutoCompleteTextView search = details.findViewById(R.id.search_edit_text);
            // The screen is the phone's shown and focused window, as the top one is.
            for (String change : new String[] {"dispatchAppVisibility", "windowFocusChanged"}) {
                ReflectionHelpers.callInstanceMethod(details.getWindow().getDecorView().getViewRootImpl(), change,
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            search.requestFocus();
            phone.type(details, R.id.search_edit_text, "Tra");
            assertEquals("Trailhead Outfitters", search.getAdapter().getItem(0).toString());
            phone.pickDropdownItem(0);
            assertTrue(Phone.texts(details).containsAll(List.of("Northgate Rewards", "\u20b9150")));
        }
    }
}
