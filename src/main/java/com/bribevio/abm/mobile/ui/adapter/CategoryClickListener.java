/*
 * Click listener for one category row. It logs the category name, then hands the Category to the
 * adapter's CategorySelectListener. It reads adapter.listener at click time, so a listener
 * replaced after binding still gets the event.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.view.View;

import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.util.Logger;

class CategoryClickListener implements View.OnClickListener {
    final CategoryListAdapter adapter;
    final Category category;

    CategoryClickListener(CategoryListAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Logger.debug(CategoryListAdapter.TAG,
                "selected category - " + this.category.getName());
        this.adapter.listener.onCategorySelected(this.category);
    }
}
