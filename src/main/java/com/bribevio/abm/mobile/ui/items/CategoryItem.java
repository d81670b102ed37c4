/*
 * Wraps Category objects as ListRow entries with item type 2 and converts lists in both
 * directions, keeping their order.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.Category;

import java.util.ArrayList;

public class CategoryItem implements ListRow {

    private Category category;

    public static ArrayList<ListRow> fromCategories(ArrayList<Category> categories) {
        ArrayList<ListRow> categoryItems;
        // A null input returns null, not an empty list, unlike toCategories.
        if (categories == null) {
            categoryItems = null;
        } else {
            categoryItems = new ArrayList<ListRow>(categories.size());
            for (Category category : categories) {
                CategoryItem item = new CategoryItem();
                item.setCategory(category);
                categoryItems.add(item);
            }
        }

        return categoryItems;
    }

    public static ArrayList<Category> toCategories(ArrayList<ListRow> items) {
        ArrayList<Category> categories;
        // A null input returns an empty list, so callers can iterate the result without a check.
        if (items == null) {
            categories = new ArrayList<Category>();
        } else {
            categories = new ArrayList<Category>(items.size());
            for (ListRow listRow : items) {
                // Rows of any other kind are skipped; for example, [CategoryItem(a), NoteItem,
                // CategoryItem(b)] yields [a, b].
                if (listRow instanceof  CategoryItem) {
                    CategoryItem item = (CategoryItem) listRow;
                    categories.add(item.getCategory());
                }
            }
        }

        return categories;

    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
