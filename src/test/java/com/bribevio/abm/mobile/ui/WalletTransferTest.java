package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Points into a wallet, from the drawer's points panel once the user has enough. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WalletTransferTest {

    /**
     * From the points panel (open once the user holds the minimum): the delights, the first wallet
     * and the mobile number, then the transfer confirmed; the screen that follows.
     */
    static Activity transfer(Phone phone, String mobile) {
        Activity home = phone.open(HomeActivity.class);
        phone.click(home, R.id.nav_points_panel);
        Activity delights = phone.openNext();
        phone.click(delights.findViewById(1));
        phone.type(delights, R.id.edt_mobile_number, mobile);
        phone.click(delights, R.id.confirm_button);
        Activity transfer = phone.openNext();
        assertTrue(Phone.texts(transfer).containsAll(Arrays.asList("500", mobile)));
        phone.click(transfer, R.id.redeem_btn);
        return phone.openNext();
    }

    /** A number the wallet does not know leads to its sign-up page; a known one gets the points (500 at 0.1). */
    @Test
    public void pointsMoveToAWalletAndAnUnknownNumberIsSentToSignUp() throws Exception {
        try (Phone phone = new Phone()) {
            phone.install("com.whatsapp");
            phone.signUp("ann@example.com");
            EarnPointsTest.referred(phone);

            Activity failure = transfer(phone, "9000000001");
            assertTrue(Phone.texts(failure).containsAll(Arrays.asList(
                    "No PayLeaf wallet was found for 9000000001", "Sign up for PayLeaf to receive your points.")));
            phone.click(failure, R.id.btn_ok);
            WebView page = phone.openNext().findViewById(R.id.reg_web_view);
            assertEquals("http://127.0.0.1:18080/wallets/1/signup", shadowOf(page).getLastLoadedUrl());

            Activity success = transfer(phone, "9876543210");
            assertTrue(Phone.texts(success).contains("50 has been added to your PayLeaf wallet."));
        }
    }
}
