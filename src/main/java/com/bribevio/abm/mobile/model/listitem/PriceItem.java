/*
 * List row model for view type 7 that holds a name, a float price, a unit string, a note and an
 * enabled flag.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class PriceItem implements ViewTypeProvider {

    private String name;
    private float price;
    private String unit;
    private String note;
    /**
     * With no setter in this class, this flag stays false on items filled only through the setters
     * shown.
     */
    private boolean enabled;

    @Override
    public int getViewType() {
        return 7;
    }

    public String getName() {
        return name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
