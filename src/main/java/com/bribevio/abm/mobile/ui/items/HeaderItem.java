package com.bribevio.abm.mobile.ui.items;

/**
 * Simple bean denoting a header. Label is the name of the header.
 *
 */
public class HeaderItem implements RowItem {

    private String label;


    public String getLabel() {
        return label;
    }

    public void setLabel(String headerLabel) {
        this.label = headerLabel;
    }

    /**
     * Type code 8 identifies header rows to whichever adapter switches on RowItem types.
     */
    @Override
    public int getItemType() {
        return 8;
    }
}
