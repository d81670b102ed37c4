package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.zennoza.android.sdk.FreshProcessTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Search offers by text, by category and by card, from the home list's search row; filter and sort them. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SearchTest {

    static Activity searchScreen(Phone phone) {
        Activity home = CardHolder.home(phone, "ann@example.com");
        phone.click((View) home.findViewById(R.id.search_edit_text).getParent());
        return phone.openNext();
    }

    static Activity searchFor(Phone phone, Activity search, String text) {
        EditText field = search.findViewById(R.id.search_edit_text);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.settle();
        return phone.openNext();
    }

    /** Apply on the filter screen: the results screen gets the filter back. */
    static void apply(Phone phone, Activity results, Activity filter) {
        phone.click(filter, R.id.apply_filter);
        shadowOf(results).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        phone.settle();
    }

    /** A text, a category and a card each list their offers; a text that nothing holds shows the empty state. */
    @Test
    public void searchByTextCategoryAndCard() throws Exception {
        try (Phone phone = new Phone()) {
            Activity search = searchScreen(phone);
            List<String> byText = Phone.texts(searchFor(phone, search, "gear"));
            assertTrue(byText.toString(), byText.containsAll(List.of("1 offers found", "5% cashback on gear")));
            phone.tap(search, "Browse by category");
            phone.tap(search, "Books");
            List<String> byCategory = Phone.texts(phone.openNext());
            assertTrue(byCategory.toString(), byCategory.containsAll(List.of("2 offers found", "Buy two, get one free", "A 250 book voucher")));
            search.onBackPressed();
            phone.tap(search, "Browse by card");
            phone.tap(search, "Northgate Platinum");
            List<String> byCard = Phone.texts(phone.openNext());
            assertTrue(byCard.toString(), byCard.containsAll(List.of("1 offers found", "15% off on weekday dinners")));
            search.onBackPressed();
            assertEquals("No offers found", Phone.texts(searchFor(phone, search, "submarine")).get(0));
        }
    }

    /** Filter keeps the offers on the user's ticked cards (all at first) and sorts them, the latest first; it opens again on that filter. */
    @Test
    public void filterAndSortTheResults() throws Exception {
        try (Phone phone = new Phone()) {
            Activity search = searchScreen(phone);
            AddCardActivity addCard = (AddCardActivity) phone.open(AddCardActivity.class);
            ((AddCardActivityFragment) addCard.getSupportFragmentManager().findFragmentById(R.id.fragment)).validateCard(102);
            phone.settle();
            Activity results = searchFor(phone, search, "e");
            assertEquals("5 offers found", Phone.texts(results).get(0));
            shadowOf(results).clickMenuItem(R.id.filter);
            Activity filter = phone.openNext();
            assertTrue(Phone.texts(filter).containsAll(List.of("Northgate Bank", "Northgate Platinum", "Northgate Rewards")));
            phone.tap(filter, "Recently added");
            apply(phone, results, filter);
            assertEquals(List.of("2 offers found", "5% cashback on gear", "15% off on weekday dinners"),
                    Phone.texts(results).stream().filter(t -> t.contains("found") || t.contains("%")).toList());
            shadowOf(results).clickMenuItem(R.id.filter);
            filter = phone.openNext();
            assertTrue(((RadioButton) Phone.find(filter, "Recently added")).isChecked());
            phone.click(Phone.near(filter, "Northgate Platinum", R.id.child_toggle));
            apply(phone, results, filter);
            assertEquals(List.of("1 offers found", "5% cashback on gear"),
                    Phone.texts(results).stream().filter(t -> t.contains("found") || t.contains("%")).toList());
        }
    }
}
