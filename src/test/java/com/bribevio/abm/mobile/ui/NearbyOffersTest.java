package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The offers nearby, from the home screen's toolbar, once the location SDK has predicted where the phone is. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NearbyOffersTest {

    /** The offers with a store near the predicted place, under its address; a mall offer's Activate maps the phone (green) and the mall (red). */
    @Test
    public void offersNearThePredictedPlaceAndTheMallOnTheMap() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            phone.setLocation(18.9067, 72.8147);
            phone.click(home, R.id.toolbar_edit_card_icon);
            Activity nearby = phone.openNext();
            assertTrue(Phone.texts(nearby).containsAll(List.of("Colaba,Mumbai", "15% off on weekday dinners", "5% cashback on gear",
                    "10% off in the mall's cafes", "Harbour Point Mall")));
            phone.click(Phone.near(nearby, "10% off in the mall's cafes", R.id.activate_btn));
            GetDirectionsMapActivity map = (GetDirectionsMapActivity) phone.openNext();
            List<String> shown = new ArrayList<>();
            for (Marker marker : map.mapWrapper.markers()) {
                shown.add(marker.getPosition() + " " + marker.hue());
            }
            assertEquals(List.of("lat/lng: (18.9067,72.8147) " + BitmapDescriptorFactory.HUE_GREEN,
                    "lat/lng: (18.9067,72.8147) " + BitmapDescriptorFactory.HUE_RED), shown);
        }
    }
}
