package com.bribevio.abm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;
import com.zennoza.android.sdk.FreshProcessTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Exclusive offers redeemed from the home screen give voucher codes; the vouchers, active and expired. */
@RunWith(FreshProcessTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VouchersTest {

    /** Redeems the exclusive offer on the home screen; the code shown. */
    static String redeem(Phone phone, Activity home, String offer) {
        phone.click(Phone.near(home, offer, R.id.redeem_btn));
        return ((TextView) phone.dialog().findViewById(R.id.coupon_code)).getText().toString();
    }

    /** A voucher whose offer has ended since is listed as expired. */
    @Test
    public void redeemedOffersGiveVouchersActiveAndExpired() throws Exception {
        try (Phone phone = new Phone()) {
            phone.install("com.whatsapp");
            phone.signUp("ann@example.com");
            EarnPointsTest.referred(phone);
            Activity home = phone.open(HomeActivity.class);
            String dessert = redeem(phone, home, "A free dessert with any meal");
            phone.dialog().onBackPressed();
            phone.settle();
            phone.backend.expireOffer(4);
            String books = redeem(phone, home, "A 250 book voucher");
            phone.click(phone.dialog().findViewById(R.id.view_voucher_btn));
            List<String> vouchers = Phone.texts(phone.openNext());
            assertEquals(vouchers.toString(), Arrays.asList("Active vouchers", "A 250 book voucher", books),
                    vouchers.subList(vouchers.indexOf("Active vouchers"), vouchers.indexOf("Active vouchers") + 3));
            assertEquals(vouchers.toString(), Arrays.asList("Expired vouchers", "A free dessert with any meal", dessert),
                    vouchers.subList(vouchers.indexOf("Expired vouchers"), vouchers.indexOf("Expired vouchers") + 3));
        }
    }

    /** Turning the phone on the vouchers screen keeps the vouchers listed. */
    @Test
    public void vouchersStayListedWhenThePhoneIsTurned() throws Exception {
        try (Phone phone = new Phone()) {
            phone.install("com.whatsapp");
            phone.signUp("ann@example.com");
            EarnPointsTest.referred(phone);
            Activity home = phone.open(HomeActivity.class);
            String books = redeem(phone, home, "A 250 book voucher");
            phone.click(phone.dialog().findViewById(R.id.view_voucher_btn));
            List<String> vouchers = Phone.texts(phone.rotate(phone.openNext()));
            assertTrue(vouchers.toString(), vouchers.containsAll(Arrays.asList("Active vouchers", "A 250 book voucher", books)));
        }
    }
}
