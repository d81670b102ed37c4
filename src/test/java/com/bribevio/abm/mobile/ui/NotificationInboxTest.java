package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class NotificationInboxTest {

    /** What the drawer's notifications row shows: its title and, when there are unread ones, the badge. */
    static List<String> notificationsRow(HomeActivity home) {
        ListView nav = (ListView) home.findViewById(R.id.nav_list);
        return Phone.texts(nav.getAdapter().getView(6, null, nav));
    }

    @Test
    public void inboxListsTheUsersNotificationsOpeningOneMarksItRead() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            phone.push(phone.backend.inbox.send("ann@example.com", "Coffee", "20% off at Bean There", "offer", 0));
            phone.push(phone.backend.inbox.send("ann@example.com", "Books", "Two for one at Page One", "offer", 0));
            assertEquals(Arrays.asList("Notifications", "2"), notificationsRow(home));

            home = (HomeActivity) phone.tapNotification("Coffee");

            ListView nav = (ListView) home.findViewById(R.id.nav_list);
            nav.performItemClick(null, 6, 6);
            phone.settle();
            NotificationOfferDetailActivity inbox = (NotificationOfferDetailActivity) phone.openNext();
            RecyclerView list = (RecyclerView) inbox.findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals("Two for one at Page One", Phone.texts(list.getChildAt(0)).get(0));
            assertEquals(1.0f, list.getChildAt(0).findViewById(R.id.relative_lyt).getAlpha(), 0);
            assertEquals("20% off at Bean There", Phone.texts(list.getChildAt(1)).get(0));
            assertEquals(0.3f, list.getChildAt(1).findViewById(R.id.relative_lyt).getAlpha(), 0);
            assertEquals(Arrays.asList("Notifications", "1"), notificationsRow(home));
        }
    }

    @Test
    public void anEmptyInboxSaysSoAndItsSettingsNeedANetwork() throws Exception {
        try (Phone phone = new Phone()) {
            HomeActivity home = CardHolder.home(phone, "ann@example.com");
            assertEquals(Arrays.asList("Notifications"), notificationsRow(home));
            ((ListView) home.findViewById(R.id.nav_list)).performItemClick(null, 6, 6);
            phone.settle();
            NotificationOfferDetailActivity inbox = (NotificationOfferDetailActivity) phone.openNext();
            assertTrue(Phone.texts(inbox).contains("No notifications yet."));

            phone.setNetworkConnected(false);
            phone.click(inbox, R.id.toolbar_right_icon);
            assertTrue(Phone.texts(phone.dialog().getWindow().getDecorView()).contains("No network"));
            assertNull(phone.openNext());
        }
    }
}
