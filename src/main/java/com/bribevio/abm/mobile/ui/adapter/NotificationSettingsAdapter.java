/*
 * Drives a notification settings screen: a RecyclerView of mixed rows built from a shared list of
 * ListRow items. The rows are an all-notifications switch, location rows, category rows and text
 * notes. Each item's getItemType picks the layout in onCreateViewHolder, and onBindViewHolder
 * fills the holder by casting the item at that position to the class that holder expects. Each
 * holder attaches listener classes from this package, which read the adapter's items and listener
 * fields when a switch or button is used. User actions leave through the Listener interface set
 * with setListener.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;
import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.model.Category;
import com.bribevio.abm.mobile.ui.items.AddressItem;
import com.bribevio.abm.mobile.ui.items.CategoryItem;
import com.bribevio.abm.mobile.ui.items.FlagItem;
import com.bribevio.abm.mobile.ui.items.ListRow;
import com.bribevio.abm.mobile.ui.items.NoteItem;
import com.bribevio.abm.mobile.ui.widget.ProgramaticallyCheckabeSwitch;
import com.bribevio.abm.mobile.util.Logger;

import java.util.ArrayList;

/**
 * Adapter for RecyclerView for Notification Settings
 */
public class NotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = NotificationSettingsAdapter.class.getSimpleName();

    /**
     * Shared with CategoryCheckListener, LocationCheckListener and LocationClickListener, which
     * index into it by holder position. The constructor stores the caller's list reference.
     */
    ArrayList<ListRow> items;

    /**
     * Pixel size of the padding_10 dimension, read once in the constructor and used as the top and
     * bottom margin of every text row.
     */
    private int padding = 0;
    private Context context;
    /**
     * Null until setListener is called. Each of the four row listener classes attached by the
     * holders checks it before calling.
     */
    Listener listener;

    public NotificationSettingsAdapter(Context context, ArrayList<ListRow> items) {
        this.context = context;
        this.items = items;
        // This must run before any holder exists, because TextViewHolder reads padding in its
        // constructor.
        this.padding = this.context.getResources().getDimensionPixelSize(R.dimen.padding_10);
    }

    /**
     * Sets the switch from the FlagItem's enabled flag through setCheckedProgrammatically, the
     * same call the other bind methods use for their switches.
     */
    private void bindAllNotificationsItem(AllNotificationsViewHolder holder, FlagItem item) {
        // set all notifications enabled state
        if (item.isEnabled())
            holder.allSwitch.setCheckedProgrammatically(true);
        else
            holder.allSwitch.setCheckedProgrammatically(false);
    }

    private void bindCategoryItem(CategoryViewHolder holder, CategoryItem item) {

        Category category = item.getCategory();
        holder.nameText.setText(category.getName());

        // Both branches are needed because a recycled holder may still show the previous row's
        // switch state.
        if (category.isAdded())
            holder.selectSwitch.setCheckedProgrammatically(true);
        else
            holder.selectSwitch.setCheckedProgrammatically(false);

        // A null or empty thumbnail URL clears the image, so a recycled row does not keep the
        // previous category's picture. Otherwise Picasso loads the URL asynchronously into the
        // thumbnail.
        if (category.getThumbnailUrl() != null && !category.getThumbnailUrl().isEmpty())
            Picasso.with(context).load(category.getThumbnailUrl())
                    .into(holder.thumbnail);
        else {
            holder.thumbnail.setImageDrawable(null);
            Logger.debug(TAG, "category thumbnail url is null");
        }

    }

    private void bindLocationItem(LocationViewHolder holder, AddressItem item) {

        // Only the HOME and OFFICE types set an icon and a type label here.
        if (item.getType() == AddressItem.AddressType.HOME) {
            holder.locationTypeIcon.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_list_home));
            holder.locationTypeText.setText(context.getString(R.string.home));
        } else if (item.getType() == AddressItem.AddressType.OFFICE) {
            holder.locationTypeIcon.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_list_office));
            holder.locationTypeText.setText(context.getString(R.string.office));
        }

        holder.locationText.setText(item.getLabel());
        // isPrimary drives both the switch state and whether the current-location button shows.
        // This matches what LocationCheckListener sets when the user flips the switch.
        holder.locationSwitch.setCheckedProgrammatically(item.isPrimary());
        int visibility = item.isPrimary() ? View.VISIBLE : View.GONE;
        holder.currentLocButton.setVisibility(visibility);
    }

    /**
     * This method returns the number of items present in the list
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the item type of the row at the given position.
     */
    @Override
    public int getItemViewType(int position) {
        // Each ListRow's getItemType must be one of 1 to 4, matching the cases in
        // onCreateViewHolder, or view creation throws.
        return items.get(position).getItemType();
    }

    /**
     * @param parent   ViewGroup into which the new ViewHolder view will be added
     * @param viewType represents the View Type of each item in view
     * @return returns ViewHolder object
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // we check if the view type is category item type then we will
        // infalte the layout and add it to the CategoryViewHolder
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category,
                    parent, false);
            viewHolder = new CategoryViewHolder(view);

        } else if (viewType == 3) {
            // text item type: inflate the text layout and add it to the TextViewHolder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text,
                    parent, false);
            viewHolder = new TextViewHolder(view);

        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    list_item_notification_location, parent, false);
            viewHolder = new LocationViewHolder(view);

        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    list_item_all_notifications, parent, false);
            viewHolder = new AllNotificationsViewHolder(view);

        } else
            throw new RuntimeException("there is no type that matches the type " + viewType + " make sure your using types " + "correctly");
        return viewHolder;
    }

    /**
     * @param holder   RecyclerView ViewHolder
     * @param position position of the item in the list
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the view type, picks the branch, and the item at the position is
        // cast to the class that holder expects. A mismatched item throws a ClassCastException.
        if (holder instanceof CategoryViewHolder) {
            CategoryItem categoryItem = (CategoryItem) items.get(position);
            bindCategoryItem((CategoryViewHolder) holder, categoryItem);

        } else if (holder instanceof TextViewHolder) {
            NoteItem noteItem = (NoteItem) items.get(position);
            ((TextViewHolder) holder).text.setText(noteItem.getNote());

        } else if (holder instanceof LocationViewHolder) {
            AddressItem addressItem = (AddressItem) items.get(position);
            bindLocationItem((LocationViewHolder) holder, addressItem);

        } else if (holder instanceof AllNotificationsViewHolder) {
            FlagItem flagItem = (FlagItem) items.get(position);
            bindAllNotificationsItem((AllNotificationsViewHolder) holder, flagItem);
        }
    }

    /**
     * Callbacks for changes made in the notification settings list.
     */

    public interface Listener {

        // updates all notification flag
        void onAllNotificationsToggled(boolean value);

        // updates category added toggle button
        void onCategoryToggled(String categoryId, boolean added);

        // updates primary location selected
        void onLocationTypeSelected(AddressItem.AddressType addressType);

        // updates location added toggle button
        void onLocationTypeToggled(AddressItem.AddressType addressType, boolean added);
    }

    /**
     * Can be set or replaced at any time, because the row listeners read this field when an event
     * fires, not when the holder is created.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * ViewHolder for category item in the list of
     * items in the Notification Settings preference
     */

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView nameText;
        private ToggleButton selectToggle;
        private ProgramaticallyCheckabeSwitch selectSwitch;

        public CategoryViewHolder(View itemView) {

            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.user_like_place_holder);
            nameText = (TextView) itemView.findViewById(R.id.category_name);
            selectToggle = (ToggleButton) itemView.findViewById(R.id.category_select_toggle);
            selectSwitch = (ProgramaticallyCheckabeSwitch) itemView.findViewById(R.id.category_select_switch);
            // The layout holds both a toggle and a switch. This screen shows only the switch, and
            // all binding and events use it.
            selectSwitch.setVisibility(View.VISIBLE);
            selectToggle.setVisibility(View.GONE);

            // the listener keeps a reference to this view holder and reports the
            // category's added state whenever the switch changes
            selectSwitch.setOnCheckedChangeListener(new CategoryCheckListener(this,
                    NotificationSettingsAdapter.this));
        }
    }

    /**
     * ViewHolder for text item within the list.
     */

    public class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public TextViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            // Note rows are bold, left-aligned and wrap their content, with padding applied as
            // margins above and below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            params.setMargins(0, padding, 0, padding);
            text.setLayoutParams(params);
        }
    }

    /**
     * ViewHolder for location type item within Notification Settings list.
     */

    class LocationViewHolder extends RecyclerView.ViewHolder {

        private ImageView locationTypeIcon;
        private ProgramaticallyCheckabeSwitch locationSwitch;

        private TextView locationTypeText;
        /**
         * These two are package-private because LocationCheckListener clears the text and toggles
         * the button.
         */
        TextView locationText;
        ImageButton currentLocButton;

        public LocationViewHolder(View itemView) {
            super(itemView);

            locationTypeText = (TextView) itemView.findViewById(R.id.location_type);
            locationText = (TextView) itemView.findViewById(R.id.location);
            locationTypeIcon = (ImageView) itemView.findViewById(R.id.img_location_type);
            locationSwitch = (ProgramaticallyCheckabeSwitch) itemView.findViewById(R.id.notification_location_switch);
            currentLocButton = (ImageButton) itemView.findViewById(R.id.current_loc_icon);

            // Both listeners hold this holder and resolve its row only when an event fires, so one
            // pair of listeners serves every row the holder is rebound to.
            currentLocButton.setOnClickListener(new LocationClickListener(this,
                    NotificationSettingsAdapter.this));

            locationSwitch.setOnCheckedChangeListener(new LocationCheckListener(this,
                    NotificationSettingsAdapter.this));

        }

    }

    /**
     * ViewHolder for all notification toggle within Notifications container.
     */

    public class AllNotificationsViewHolder extends RecyclerView.ViewHolder {

        private ProgramaticallyCheckabeSwitch allSwitch;

        public AllNotificationsViewHolder(View itemView) {
            super(itemView);
            allSwitch = (ProgramaticallyCheckabeSwitch) itemView.findViewById(R.id.all_notifications_switch);
            // The check listener reports the new state to the Listener without writing it back to
            // the FlagItem.
            allSwitch.setOnCheckedChangeListener(new AllNotificationsCheckListener(this,
                    NotificationSettingsAdapter.this));

        }
    }
}
