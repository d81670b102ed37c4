/*
 * Row of type 6 holding a label string and a value string. Both start null and change only through
 * their setters.
 */
package com.bribevio.abm.mobile.ui.items;

public class LabelValueItem implements RowType {
    private String label, value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getRowType() {
        return 6;
    }
}
