/*
 * Activity that only sets activity_wallet_sign_up as its content. It extends AppCompatActivity
 * directly rather than BaseActivity.
 */
package com.bribevio.abm.mobile.ui;

import android.os.Bundle;

import com.bribevio.abm.mobile.R;

public class WalletSignUpActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_sign_up);
    }
}
