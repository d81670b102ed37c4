package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;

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

/** The store map (GetDirectionsMapActivity) from an offer's Directions: a marker per place, the first green, the others red. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DirectionsMapTest {

    @Test
    public void directionsShowTheOffersStoresAsMarkers() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("ann@example.com");
            Activity home = phone.open(HomeActivity.class);
            phone.click(Phone.near(home, "15% off on weekday dinners", R.id.card_view));
            Activity offer = phone.openNext();
            phone.click(Phone.find(offer, "Directions"));
            GetDirectionsMapActivity map = (GetDirectionsMapActivity) phone.openNext();
            List<String> shown = new ArrayList<>();
            for (Marker marker : map.mapWrapper.markers()) {
                shown.add(marker.getTitle() + " | " + marker.getSnippet() + " | " + marker.hue());
            }
            assertEquals(List.of("Cafe Lumen, Central | 12 Market Road | " + BitmapDescriptorFactory.HUE_GREEN,
                    "Cafe Lumen | Harbour Point Mall, 12 Dock Road, Colaba | " + BitmapDescriptorFactory.HUE_RED,
                    "Cafe Lumen | Station Square, Fort | " + BitmapDescriptorFactory.HUE_RED), shown);
        }
    }
}
