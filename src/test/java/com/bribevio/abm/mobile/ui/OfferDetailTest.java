package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.zennoza.android.sdk.FreshProcessTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The offer screen (OfferDetailActivity on OfferLaunch), opened from the home screen. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OfferDetailTest {

    /** The home screen's offer opens on its details; Call dials a store, Directions maps the stores. */
    @Test
    public void offerFromHomeShowsDetailsAndItsActions() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.click(Phone.near(home, "15% off on weekday dinners", R.id.card_view));
            Activity offer = phone.openNext();
            assertTrue(Phone.texts(offer).containsAll(List.of("15% off on weekday dinners", "Northgate Platinum", "01 Jan 2030",
                    "Pay with the card for 15% off the bill, Monday to Thursday.")));
            phone.click(Phone.find(offer, "Call"));
            assertEquals("tel:02255500101", phone.nextStarted().getDataString());
            phone.click(Phone.find(offer, "Directions"));
            Intent map = phone.nextStarted();
            assertEquals(GetDirectionsMapActivity.class.getName(), map.getComponent().getClassName());
            assertEquals(3, map.getParcelableArrayListExtra("map_bundle_list").size());

            List<String> shown = Phone.texts(offer);
            assertTrue(shown.subList(shown.indexOf("Related offers"), shown.size()).contains("Show the voucher code when you order."));
            phone.click(Phone.near(offer, "Show the voucher code when you order.", R.id.offer_image));
            assertTrue(Phone.texts(phone.openNext()).contains("A free dessert with any meal"));
        }
    }

    /** Saves the dinner offer on its details and opens the drawer's Favourites list. */
    static Activity saveAndOpenFavourites(Phone phone, Activity home) {
        phone.click(Phone.near(home, "15% off on weekday dinners", R.id.card_view));
        Activity offer = phone.openNext();
        phone.click(offer.findViewById(R.id.favourite_toggle));
        offer.onBackPressed();
        phone.openDrawer(home);
        phone.clickItem(home, "Favourites");
        return phone.openNext();
    }

    /** Save marks the offer a favourite and the drawer's Favourites list shows it; Saved, tapped again, unmarks it. */
    @Test
    public void favouriteIsListedAndUnmarked() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            Activity favourites = saveAndOpenFavourites(phone, home);
            assertTrue(Phone.texts(favourites).contains("15% off on weekday dinners"));
            phone.click(Phone.near(favourites, "15% off on weekday dinners", R.id.offer_image));
            Activity again = phone.openNext();
            assertEquals("Saved", ((ToggleButton) again.findViewById(R.id.favourite_toggle)).getText());
            phone.click(again.findViewById(R.id.favourite_toggle));
            again.onBackPressed();
            favourites.onBackPressed();
            phone.openDrawer(home);
            phone.clickItem(home, "Favourites");
            assertTrue(Phone.texts(phone.openNext()).contains("No offers to show."));
        }
    }

    /** The last favourite, unsaved on the Favourites list itself, leaves the list empty at once. */
    @Test
    public void theLastFavouriteUnsavedOnTheListLeavesItEmpty() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("bo@example.com");
            Activity home = phone.open(HomeActivity.class);
            Activity favourites = saveAndOpenFavourites(phone, home);
            phone.click(Phone.near(favourites, "15% off on weekday dinners", R.id.toggle_fav));
            assertTrue(Phone.texts(favourites).contains("No offers to show."));
            assertFalse(Phone.texts(favourites).contains("15% off on weekday dinners"));
        }
    }

    /** A Save on the home list stays when the list loads again (each row of the offer shows it saved). */
    @Test
    public void anOfferSavedOnTheHomeListStaysSaved() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.click(Phone.near(home, "15% off on weekday dinners", R.id.toggle_fav));
            List<String> shown = Phone.texts(home);
            assertTrue(shown.contains("15% off on weekday dinners"));
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).equals("15% off on weekday dinners")) {
                    assertEquals("Saved", shown.get(i - 1));
                }
            }
        }
    }

    /** A Save on the home list with the network off says so, and the offer stays unsaved. */
    @Test
    public void anOfflineSaveOnTheHomeListIsUndone() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.click(home.findViewById(R.id.first_offer_dlg_panel));
            phone.setNetworkConnected(false);
            phone.click(Phone.near(home, "15% off on weekday dinners", R.id.toggle_fav));
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("No network"));
            assertEquals("Save", ((ToggleButton) Phone.near(home, "15% off on weekday dinners", R.id.toggle_fav)).getText());
        }
    }

    /** Follow on the offer's brand row follows the brand (the server keeps it: the row stays Following). */
    @Test
    public void brandIsFollowedFromItsOffer() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.click(Phone.near(home, "15% off on weekday dinners", R.id.card_view));
            Activity offer = phone.openNext();
            ToggleButton follow = (ToggleButton) Phone.near(offer, "Cafe Lumen", R.id.follow);
            assertEquals("Follow", follow.getText());
            phone.click(follow);
            assertEquals("Following", ((ToggleButton) Phone.near(offer, "Cafe Lumen", R.id.follow)).getText());
        }
    }
}
