package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

/** The home screen lists the offers on the user's cards, and what the month's payments saved
 * (with one card: a prompt to add another). */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeOffersTest {

    @Test
    public void listsTheOffersOnTheUsersCardsWithTheMonthsSavings() throws Exception {
        try (Phone phone = new Phone()) {
            long thisMonth = LocalDate.now().withDayOfMonth(15).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
            Activity types = CardTypeSelectTest.chooseScannedCard(phone, "home@example.com",
                    "Rs 1000 spent on your Credit Card ending 4321 at Cafe Lumen", thisMonth);
            phone.click(types, R.id.btn_show_me_offers);
            Activity home = phone.openNext();
            List<String> shown = Phone.texts(home);
            assertTrue(shown.contains("Offers on your cards"));
            assertTrue(shown.contains("15% off on weekday dinners"));
            assertTrue(shown.contains("150"));

            phone.tap(home, "Add another card to see how much more you could save");
            assertEquals(AddCardActivity.class, phone.openNext().getClass());
        }
    }

    /** The pictures of two offers on the home list show in clearly different colours. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoOffersPicturesDifferInColour() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("tiles@example.com");
            Activity home = phone.open(HomeActivity.class);
            // Picasso loads the pictures on threads of its own
            phone.pause(Duration.ofSeconds(2));
            float dessert = hue(Phone.near(home, "A free dessert with any meal", R.id.offer_image));
            float books = hue(Phone.near(home, "A 250 book voucher", R.id.offer_image));
            float apart = Math.abs(dessert - books);
            assertTrue(dessert + " " + books, Math.min(apart, 1 - apart) > 0.1f);
        }
    }

    private static float hue(View image) {
        int pixel = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(0, 0);
        return java.awt.Color.RGBtoHSB(Color.red(pixel), Color.green(pixel), Color.blue(pixel), null)[0];
    }
}
