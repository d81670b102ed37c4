package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.util.UserSession;

import java.util.HashMap;

/**
 * Hosts AddCardActivityFragment: the screen a user without cards starts from, and the "add more"
 * of My Cards.
 */
public class AddCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
    }

    /**
     * The user now holds a card, so the next start goes home rather than here.
     */
    void onCardAdded() {
        HashMap<String, Object> preferences = new HashMap<>();
        preferences.put("has_card", true);
        UserSession.savePrefs(this, preferences);
    }
}
