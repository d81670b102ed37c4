/*
 * Handles a flip of a category switch. It looks up the row the holder is bound to, and if that row
 * is a CategoryItem it writes the new added state to the category model and reports the category
 * name and state to the adapter's listener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.widget.CompoundButton;

import com.bribevio.abm.mobile.ui.items.CategoryItem;
import com.bribevio.abm.mobile.ui.items.ListRow;

class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationSettingsAdapter owner;
    final NotificationSettingsAdapter.CategoryViewHolder viewHolder;


    CategoryCheckListener(NotificationSettingsAdapter.CategoryViewHolder holder, NotificationSettingsAdapter adapter) {
        viewHolder = holder;
        owner = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // get the item at the holder's position
        // and check if it is a category item
        if (owner.listener != null) {
            // The position is read when the event fires, not at construction, because the holder
            // is reused for different rows as the list scrolls.
            ListRow item = owner.items.get(viewHolder.getPosition());

            if (item instanceof CategoryItem) {
                // Writing isAdded back to the model lets a later rebind in bindCategoryItem draw
                // the switch in the state the user chose. The category's name is what goes out as
                // the categoryId argument.
                CategoryItem categoryItem = (CategoryItem) item;
                // change the added state of the category
                categoryItem.getCategory().setIsAdded(isChecked);
                owner.listener.onCategoryToggled(categoryItem.getCategory().getName(), isChecked);
            }

        }
    }
}
