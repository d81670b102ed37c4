/*
 * RecyclerView adapter for a mixed list of category rows and text headers; each item's type code
 * picks the holder, 4 for a category row and 3 for a header. An integer mode from setMode shapes
 * the rows. In mode 1 each row shows a toggle that mirrors the category's added flag; in mode 2
 * headers are hidden and a tap on a row reports the category to the CategorySelectListener. The
 * holder constructors read mode, so setMode should be called before rows are created, since
 * earlier holders keep their old visibility.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.ui.CategoryItem;
import com.bribevio.abm.mobile.ui.ItemTypeProvider;
import com.bribevio.abm.mobile.ui.TextItem;
import com.bribevio.abm.mobile.ui.widget.ProgramaticallyCheckabeSwitch;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String TAG = CategoryListAdapter.class.getSimpleName();
    /**
     * The list passed to the constructor is stored by reference, and getCategories returns that
     * same object, so flag changes made by the checked listeners show up in it.
     */
    ArrayList<ItemTypeProvider> categories;
    /**
     * Stays null until setListener is called. While it is null, bindCategoryItem attaches neither
     * the row click listener nor the switch listener.
     */
    CategorySelectListener listener;



    private int mode;
    private Context context;

    private int padding = 0;
    private int textSize = 16;


    public CategoryListAdapter(Context context, ArrayList<ItemTypeProvider> categories) {
        this.context = context;
        this.categories = categories;

        // Read once, in pixels, and used by header holders as their top and bottom margin.
        padding = this.context.getResources().getDimensionPixelSize(R.dimen.padding_10);
    }

    private void bindCategoryItem(CategoryItem item, final CategoryViewHolder holder) {
        final Category category = item.getCategory();

        // Category Icon and Name
        holder.name.setText(category.getName());

        // Only mode 1 syncs the toggle with the category, since the toggle is hidden in the other
        // modes.
        if (mode == 1) {
            holder.selectToggle.setChecked(category.isAdded());
        }

        // With no URL the image is cleared, as in NotificationSettingsAdapter.
        if (category.getThumbnailUrl() != null && !category.getThumbnailUrl().isEmpty())
            com.squareup.picasso.Picasso.with(context).load(category.getThumbnailUrl())
                    .into(holder.thumbnail);
        else
            holder.thumbnail.setImageDrawable(null);

        // Listeners are set again on each bind because a recycled holder may now show a different
        // category. Each bind replaces the listener objects from the previous one.
        if (listener != null) {

            if(mode == 2){
                holder.container.
                        setOnClickListener(new CategoryClickListener(this, category));

            }
            holder.selectSwitch.setOnCheckedChangeListener(
                    new CategoryCheckedListener(this, category));

        }

    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type code comes from the item itself, so every item must report 3 or 4, or
        // onCreateViewHolder throws.
        return categories.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        if (viewType == 4) {
            // Show regular rows
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_category, parent, false);
            viewHolder = new CategoryViewHolder(view);


        } else if (viewType == 3) {

            //Show Header
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_text, parent, false);
            viewHolder = new TextHeaderViewHolder(view);

        } else {
            // Any other type code fails at once with a RuntimeException instead of producing a
            // blank row.
            throw new RuntimeException("there is no type that matches the type " + viewType +
                    " make sure your using types correctly");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // These casts assume a category holder always sits next to a CategoryItem, and a header
        // holder next to a TextItem.
        if(holder instanceof CategoryViewHolder){

            CategoryViewHolder catHolder = (CategoryViewHolder) holder;
            bindCategoryItem((CategoryItem) categories.get(position), catHolder);

        } else if(holder instanceof TextHeaderViewHolder){

            TextItem text = (TextItem) categories.get(position);
            ((TextHeaderViewHolder) holder).label.setText(text.getText());
        }


    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    public ArrayList<ItemTypeProvider> getCategories() {
        return categories;
    }

    /**
     * Affects holders created after the call and the toggle sync in later binds.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface CategorySelectListener {

        void onCategorySelected(Category category);

    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView thumbnail;
        private ToggleButton selectToggle;
        private ProgramaticallyCheckabeSwitch selectSwitch;
        private View container;
        /**
         * The enclosing adapter instance, the same one the inner class reaches implicitly.
         */
        final CategoryListAdapter owner = CategoryListAdapter.this;

        public CategoryViewHolder(View itemView) {

            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.user_like_place_holder);
            name = (TextView) itemView.findViewById(R.id.category_name);
            selectToggle =
                    (ToggleButton) itemView.findViewById(R.id.category_select_toggle);
            selectSwitch = (ProgramaticallyCheckabeSwitch) itemView
                    .findViewById(R.id.category_select_switch);
            container = itemView.findViewById(R.id.category_container);


            // Visibility is fixed from the mode at creation time. The switch is hidden in both
            // branches.
            if (mode == 1) {
                selectToggle.setVisibility(View.VISIBLE);
                selectSwitch.setVisibility(View.GONE);

            } else {
                selectToggle.setVisibility(View.GONE);
                selectSwitch.setVisibility(View.GONE);

            }

            // The toggle listener is attached once per holder, not once per bind.
            this.bindToggle();

        }



        private void bindToggle() {

            this.selectToggle
                    .setOnCheckedChangeListener(new ItemCheckedListener(this));

        }


    }

    public class TextHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public TextHeaderViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.text);
            // The header label is centered horizontally, with top and bottom margins equal to
            // padding and a text size of 16 sp.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            p.setMargins(0, padding, 0, padding);
            label.setLayoutParams(p);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // In mode 2 a header still takes a holder slot, but its label is hidden.
            if (mode == 2)
                label.setVisibility(View.GONE);

        }
    }

}
