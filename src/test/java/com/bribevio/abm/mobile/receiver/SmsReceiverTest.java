package com.bribevio.abm.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.messagestore.MessageDbHelper;
import com.bribevio.abm.mobile.ui.CardTypeSelectTest;
import com.bribevio.abm.mobile.ui.HomeActivity;
import com.bribevio.abm.mobile.util.UserSession;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(FreshProcessTestRunner.class)
public class SmsReceiverTest {

    /**
     * A new bank SMS is stored, sent to the backend, and the card it names reaches the profile;
     * the home screen fetches the SMS formats into SQLite.
     */
    @Test
    public void aNewBankSmsReachesTheProfileAsAnUnlinkedCard() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signUp("sms.user@example.com");
            phone.receiveSms("AD-NGBANK", "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);

            assertEquals("2024-05-01 10:00:00", MessageDbHelper.getInstance(phone.app).getStoredMessages(phone.app).get(0).getMessageDate());
            assertEquals(true, UserSession.getPref(phone.app, "has_un_linked_card"));
            assertEquals("2024-05-01 10:00:00", UserSession.getLastSmsSyncDate(phone.app));
            List<Notification> shown = phone.notifications();
            assertTrue(shadowOf(shown.get(shown.size() - 1)).getBigText().toString().startsWith("Northgate Bank "));

            phone.open(HomeActivity.class);
            assertEquals("2024-04-01 08:00:00", MessageDbHelper.getInstance(phone.app).getLatestTemplateDate());
        }
    }

    /**
     * Once the scanned card is chosen, an SMS that names no card announces nothing, and a later
     * bank SMS announces only the new card it names, under its own bank; the notice leads to the
     * card type screen with that card alone.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aLaterSmsAnnouncesOnlyTheNewCardItNames() throws Exception {
        try (Phone phone = new Phone()) {
            Activity types = CardTypeSelectTest.chooseScannedCard(phone, "later.card@example.com",
                    "Rs 500 spent on your Credit Card ending 4321 at Cafe Lumen", 1714557600000L);
            phone.click(types, R.id.btn_show_me_offers);
            phone.openNext();
            phone.receiveSms("+15550100", "Running late, see you at eight", 1714600800000L);
            assertTrue(phone.notifications().isEmpty());
            phone.receiveSms("VM-MRDBNK", "Rs 240 paid by your debit card *7788 at PageTurn Books", 1714644000000L);
            List<Notification> shown = phone.notifications();
            assertEquals(1, shown.size());
            assertTrue(shadowOf(shown.get(0)).getBigText().toString().startsWith("Meridian Bank "));

            phone.tapNotification(phone.app.getString(R.string.app_use_prompt_title));
            phone.pause(Duration.ofSeconds(3));
            assertEquals(HomeActivity.class, phone.openNext().getClass());
            List<String> cards = Phone.texts(phone.openNext());
            assertTrue(cards.contains("XXXX-XXXX-XXXX-7788"));
            assertFalse(cards.contains("XXXX-XXXX-XXXX-4321"));
        }
    }
}
