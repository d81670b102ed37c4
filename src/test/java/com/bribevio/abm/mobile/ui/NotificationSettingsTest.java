package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.google.android.gms.maps.model.LatLng;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.Arrays;

@RunWith(FreshProcessTestRunner.class)
public class NotificationSettingsTest {

    /** The settings screen, from the inbox's toolbar, with its rows laid out. */
    static NotificationSettingsActivity openSettings(Phone phone, HomeActivity home) {
        ((ListView) home.findViewById(R.id.nav_list)).performItemClick(null, 6, 6);
        phone.settle();
        NotificationOfferDetailActivity inbox = (NotificationOfferDetailActivity) phone.openNext();
        phone.click(inbox, R.id.toolbar_right_icon);
        return (NotificationSettingsActivity) phone.openNext();
    }

    /** The settings list's row at this position, as it shows now. */
    static View row(NotificationSettingsActivity settings, int position) {
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.notification_settings_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void placesFromTheLocationAndTheMapAndCategoriesAreKept() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            phone.knowPlace(12.9352, 77.6245, "Koramangala", "Karnataka");
            phone.knowPlace(12.9784, 77.6408, "Indiranagar", "Karnataka");
            NotificationSettingsActivity settings = openSettings(phone, home);

            row(settings, 1).findViewById(R.id.notification_location_switch).performClick();
            phone.settle();
            phone.setLocation(12.9352, 77.6245);
            assertEquals(Arrays.asList("Home", "Koramangala, Karnataka"), Phone.texts(row(settings, 1)));

            row(settings, 2).findViewById(R.id.notification_location_switch).performClick();
            phone.settle();
            phone.setLocation(12.9352, 77.6245);
            row(settings, 2).findViewById(R.id.current_loc_icon).performClick();
            phone.settle();
            LocationSelectorMapActivity map = (LocationSelectorMapActivity) phone.openNext();
            map.googleMap.dragMarker(0, new LatLng(12.9784, 77.6408));
            phone.back(map, settings);
            assertEquals(Arrays.asList("Office", "Indiranagar, Karnataka"), Phone.texts(row(settings, 2)));

            row(settings, 6).findViewById(R.id.category_select_switch).performClick();
            settings.onBackPressed();
            phone.settle();
            assertTrue(settings.isFinishing());

            settings = openSettings(phone, home);
            assertEquals(Arrays.asList("Home", "Koramangala, Karnataka"), Phone.texts(row(settings, 1)));
            assertEquals(Arrays.asList("Office", "Indiranagar, Karnataka"), Phone.texts(row(settings, 2)));
            assertEquals(Arrays.asList("Dining", "Shopping", "Books"), Arrays.asList(
                    Phone.texts(row(settings, 4)).get(0), Phone.texts(row(settings, 5)).get(0), Phone.texts(row(settings, 6)).get(0)));
            assertEquals(Arrays.asList(false, false, true), Arrays.asList(
                    checked(row(settings, 4)), checked(row(settings, 5)), checked(row(settings, 6))));
        }
    }

    /** Home's map left without a place, the Office place then found labels Office, not Home. */
    @Test
    public void theOfficePlaceFoundAfterHomesMapLabelsOffice() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            phone.knowPlace(12.9352, 77.6245, "Koramangala", "Karnataka");
            phone.knowPlace(12.9784, 77.6408, "Indiranagar", "Karnataka");
            NotificationSettingsActivity settings = openSettings(phone, home);
            row(settings, 1).findViewById(R.id.notification_location_switch).performClick();
            phone.settle();
            phone.setLocation(12.9352, 77.6245);
            row(settings, 1).findViewById(R.id.current_loc_icon).performClick();
            phone.settle();
            phone.back(phone.openNext(), settings);

            row(settings, 2).findViewById(R.id.notification_location_switch).performClick();
            phone.settle();
            phone.setLocation(12.9784, 77.6408);
            assertEquals(Arrays.asList("Home", "Koramangala, Karnataka"), Phone.texts(row(settings, 1)));
            assertEquals(Arrays.asList("Office", "Indiranagar, Karnataka"), Phone.texts(row(settings, 2)));
        }
    }

    static boolean checked(View categoryRow) {
        return ((Switch) categoryRow.findViewById(R.id.category_select_switch)).isChecked();
    }

    static boolean placeOn(NotificationSettingsActivity settings, int position) {
        return ((Switch) row(settings, position).findViewById(R.id.notification_location_switch)).isChecked();
    }

    @Test
    public void aPlaceIsOnlyOnWithAnAddressAndOffIsKept() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            phone.knowPlace(12.9352, 77.6245, "Koramangala", "Karnataka");
            NotificationSettingsActivity settings = openSettings(phone, home);
            LocationManager locations = (LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE);

            shadowOf(locations).setLocationEnabled(false);
            row(settings, 1).findViewById(R.id.notification_location_switch).performClick();
            phone.settle();
            assertFalse(placeOn(settings, 1));
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("Location is off"));
            phone.dialog().dismiss();

            shadowOf(locations).setLocationEnabled(true);
            row(settings, 1).findViewById(R.id.notification_location_switch).performClick();
            phone.advance(Duration.ofSeconds(6));
            assertFalse(placeOn(settings, 1));

            row(settings, 1).findViewById(R.id.notification_location_switch).performClick();
            phone.settle();
            phone.setLocation(12.9352, 77.6245);
            assertTrue(placeOn(settings, 1));
            row(settings, 1).findViewById(R.id.current_loc_icon).performClick();
            phone.settle();
            phone.back(phone.openNext(), settings);
            assertEquals(Arrays.asList("Home", "Koramangala, Karnataka"), Phone.texts(row(settings, 1)));

            row(settings, 1).findViewById(R.id.notification_location_switch).performClick();
            phone.settle();
            settings.onBackPressed();
            settings = openSettings(phone, home);
            assertEquals(Arrays.asList("Home"), Phone.texts(row(settings, 1)));
            assertFalse(placeOn(settings, 1));
        }
    }
}
