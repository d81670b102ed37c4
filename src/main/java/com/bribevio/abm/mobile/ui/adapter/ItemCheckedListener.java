/*
 * Writes a toggle's checked state into the category shown by the holder's row. The row is looked
 * up in the owning adapter's categories list at the moment of the change.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.ui.CategoryItem;
import com.bribevio.abm.mobile.ui.ItemTypeProvider;

class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener{

    final CategoryListAdapter.CategoryViewHolder holder;

    ItemCheckedListener(CategoryListAdapter.CategoryViewHolder holder) {
        this.holder = holder;

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // getAdapterPosition returns the row's position at the time of the change rather than at
        // bind time, so the lookup follows later moves.
        ItemTypeProvider itemTypeProvider = holder.owner.categories.get(holder.getAdapterPosition());
        // Rows whose item is not a CategoryItem are left unchanged.
        if (itemTypeProvider instanceof CategoryItem) {
            CategoryItem categoryItem = (CategoryItem) itemTypeProvider;
            if (b) {
                categoryItem.getCategory().setIsAdded(b);
            } else {
                categoryItem.getCategory().setIsAdded(b);
            }
        }
    }
}
