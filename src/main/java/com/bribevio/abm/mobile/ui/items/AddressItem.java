/*
 * List row for an address. It holds an AddressType of HOME or OFFICE, a display label and a
 * primary flag, and as a ListRow it reports the fixed item type 1, which adapters compare to
 * choose its layout.
 */
package com.bribevio.abm.mobile.ui.items;

public class AddressItem implements ListRow {

    public static enum AddressType {
        HOME, OFFICE
    }

    private AddressType type;
    private String label;
    private boolean primary;

    public AddressType getType() {
        return type;
    }

    public void setType(AddressType type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public String getLabel() {
        return this.label;
    }


    public boolean isPrimary() {
        return primary;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
