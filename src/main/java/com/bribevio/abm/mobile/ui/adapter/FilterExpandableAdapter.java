/*
 * Shows banks as expandable groups with their cards as children, and gives each row a name and a
 * toggle that reflects the item's selected flag. Row views are inflated once and then reused. On
 * each bind the toggle's listener is detached, its state is set from the model, and a fresh
 * GroupCheckListener or ChildCheckListener is attached with that row's positions. Toggle changes
 * go to the FilterListener as group and child indices; the adapter itself never changes a selected
 * flag.
 */
package com.bribevio.abm.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bribevio.abm.mobile.R;
import com.bribevio.abm.mobile.ui.items.BankOption;
import com.bribevio.abm.mobile.ui.items.CardOption;

import java.util.ArrayList;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {

    private static final String TAG = FilterExpandableAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<BankOption> groups;
    /**
     * Package-private so the check listeners in this package can reach it when a toggle changes.
     */
    FilterListener listener;

    public FilterExpandableAdapter(Context context, ArrayList<BankOption> groups, FilterListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions index straight into the bank list and that bank's card list, so an
        // out-of-range position throws IndexOutOfBoundsException.
        return groups.get(groupPosition).getCards().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they change whenever the lists are reordered; hasStableIds
        // returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CardOption child = (CardOption) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout parameters on the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_filter_search_child, null);
        }
        TextView textViewChild = (TextView) convertView.findViewById(R.id.child_name);
        ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.child_toggle);
        textViewChild.setText(child.getCardName());
        // setChecked fires whatever listener is attached, and a reused view still carries the
        // listener from the row it showed before. Detaching it first stops this bind from
        // reporting that earlier row as changed.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(child.isSelected());
        // Each bind attaches a new listener holding this row's positions, for example group 2,
        // child 0, and a later tap reports exactly those indices.
        toggle.setOnCheckedChangeListener(new ChildCheckListener(this, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getCards().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BankOption group = (BankOption) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_filter_search_group, null);
        }
        TextView textViewGroup = (TextView) convertView.findViewById(R.id.group_name);
        ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.group_toggle);
        textViewGroup.setText(group.getName());
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(group.isSelected());
        // Uses the same detach, set and reattach order as child rows, here carrying only the group
        // position.
        toggle.setOnCheckedChangeListener(new GroupCheckListener(this, groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report no selection of their own; changes come only from their toggles'
        // listeners.
        return false;
    }

    /**
     * Receives toggle changes as indices into the groups list and into a group's card list,
     * together with the new checked state.
     */
    public interface FilterListener {
        void onGroupChecked(int groupIndex, boolean isChecked);
        void onChildChecked(int groupIndex, int childIndex, boolean isChecked);
    }
}
