/*
 * Switch listener that copies the new checked state into its Category's added flag. It changes the
 * shared Category object held in the adapter's list, and it neither notifies the adapter nor calls
 * its listener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.model.Category;

class CategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CategoryListAdapter adapter;
    final Category category;

    CategoryCheckedListener(CategoryListAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        this.category.setIsAdded(flag);
    }
}
