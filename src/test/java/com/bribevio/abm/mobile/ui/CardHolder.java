package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.Phone;
import com.bribevio.abm.mobile.R;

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
}
