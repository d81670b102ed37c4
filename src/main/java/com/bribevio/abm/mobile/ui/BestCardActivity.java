package com.bribevio.abm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.common.BaseActivity;
import com.bribevio.abm.mobile.model.Brand;

/**
 * Hosts the best-card list through its layout; a picked brand or a typed search opens the
 * best-card details for it.
 */
public class BestCardActivity extends BaseActivity implements BestCardFragment.BestCardListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_card);
    }

    @Override
    public void selectBrand(Brand brand) {
        Intent intent = new Intent(this, BestCardDetailsActivity.class);
        intent.putExtra("brand", brand);
        startActivity(intent);
    }

    @Override
    public void submitSearch(String search) {
        Intent intent = new Intent(this, BestCardDetailsActivity.class);
        intent.putExtra("extra_search_text", search);
        startActivity(intent);
    }
}
