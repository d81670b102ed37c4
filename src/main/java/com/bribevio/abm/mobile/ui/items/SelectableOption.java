/*
 * Selectable option holding a title, subtitle, code and selected flag, each set independently. It
 * counts as one entry through Countable.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.adapter.Countable;

public class SelectableOption implements Countable{
    private String title, subtitle, code;
    private boolean selected;

    @Override
    public int getCount() {
        // Returns one whatever the fields hold, unlike BillTransaction and SavingsSummary, which
        // return zero.
        return 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCode() {
        return code;
    }
}
