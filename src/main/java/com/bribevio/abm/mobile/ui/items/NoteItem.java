/*
 * List row carrying one note string, null until set, with item type 3.
 */
package com.bribevio.abm.mobile.ui.items;

public class NoteItem implements ListRow {

    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
