/*
 * Row item of type 6 holding a label and a checked flag. The flag starts false and changes only
 * through setChecked.
 */
package com.bribevio.abm.mobile.ui.items;

public class ToggleItem implements RowItem {
    private String label;
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
