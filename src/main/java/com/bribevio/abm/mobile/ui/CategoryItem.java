/*
 * Wraps a Category as a list item so it can sit in a mixed ItemTypeProvider list, with static
 * helpers that convert a category list to items and back.
 */
package com.bribevio.abm.mobile.ui;

import com.bribevio.abm.mobile.model.Category;

import java.util.ArrayList;

public class CategoryItem implements ItemTypeProvider {
    private Category category;

    public static ArrayList<ItemTypeProvider> toItems(ArrayList<Category> categories) {
        ArrayList<ItemTypeProvider> items = new ArrayList<>(categories.size());
        CategoryItem item;

        for (Category category: categories) {
            item = new CategoryItem();
            item.setCategory(category);
            items.add(item);
        }

        return items;
    }

    /**
     * Keeps only CategoryItem entries, so header items such as TextItem are dropped; the
     * categories keep their order.
     */
    public static ArrayList<Category> toCategories(ArrayList<ItemTypeProvider> providers) {
        ArrayList<Category> categories = new ArrayList<>(providers.size());

        for (ItemTypeProvider item: providers) {
            if (item instanceof CategoryItem)
                categories.add(((CategoryItem) item).getCategory());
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
        return 4;
    }
}
