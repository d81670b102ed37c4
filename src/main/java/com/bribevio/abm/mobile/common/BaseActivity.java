/*
 * Empty AppCompatActivity subclass, extended by AbstractFbActivity and so by
 * AbstractProfileActivity.
 */
package com.bribevio.abm.mobile.common;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
