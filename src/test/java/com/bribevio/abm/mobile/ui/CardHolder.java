package com.bribevio.abm.mobile.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;

import java.time.Duration;

/**
 * A user who has signed up and added a card, as the add-card screen adds it (then sees the cards),
 * at the home screen.
 */
final class CardHolder {

    static HomeActivity home(Phone phone, String email) {
        phone.signUp(email);
        AddCardActivity addCard = (AddCardActivity) phone.open(AddCardActivity.class);
        ((AddCardActivityFragment) addCard.getSupportFragmentManager().findFragmentById(R.id.fragment)).validateCard(101);
        phone.settle();
        phone.openNext();
        return (HomeActivity) phone.open(HomeActivity.class);
    }

    /**
     * A user whose inbox holds two bank SMS of spends, on 3 May 2024 at Trailhead Outfitters with
     * a Northgate Bank credit card and on 15 May at Cafe Lumen with a Harbour Bank one, signs up and
     * says which cards they are (Northgate Rewards, Harbour Signature), at the home screen.
     */
    static HomeActivity spender(Phone phone, String email) {
        phone.sms.add("AD-NGBANK", "Rs 3000 spent on your Credit Card ending 4321 at Trailhead Outfitters", 1714730400000L);
        phone.sms.add("VM-HRBANK", "Rs 1200 debited from your credit card no. xx9876 at Cafe Lumen", 1715767200000L);
        Activity scan = phone.signUp(email);
        phone.click(scan, R.id.get_started);
        Activity types = phone.openNext();
        choose(phone, types, "XXXX-XXXX-XXXX-4321", 1);
        choose(phone, types, "XXXX-XXXX-XXXX-9876", 0);
        phone.click(types, R.id.btn_show_me_offers);
        return (HomeActivity) phone.openNext();
    }

    /** Picks the card network at this place for the found card, then the network's first card. */
    static void choose(Phone phone, Activity types, String card, int network) {
        phone.click(((ViewGroup) Phone.near(types, card, R.id.card_type_panel)).getChildAt(network));
        phone.click(Phone.near(types, card, R.id.card_selection));
        phone.pickDropdownItem(0);
        phone.advance(Duration.ofSeconds(2));
    }
}
