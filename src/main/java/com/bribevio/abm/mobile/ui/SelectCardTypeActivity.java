package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;

/**
 * Hosts SelectCardTypeActivityFragment, which asks the type of each card of the accounts passed in
 * "aggregated_account_list" (AccountManager.openSelectCardType).
 */
public class SelectCardTypeActivity extends BaseActivity {

    /**
     * Why the screen was opened; passed as the serializable extra "selectcard_launch_type" and
     * mapped onto the My Cards launch type of the same name once the types are saved.
     */
    public enum CardTypeAction {
        ADD_ACCOUNT,
        IMPORT_ACCOUNTS
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card_type);
    }
}
