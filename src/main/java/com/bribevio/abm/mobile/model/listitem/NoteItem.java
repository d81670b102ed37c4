/*
 * List row model for view type 6 that wraps one note string, null until setNote is called.
 */
package com.bribevio.abm.mobile.model.listitem;

import com.bribevio.abm.mobile.ui.adapter.ViewTypeProvider;

public class NoteItem implements ViewTypeProvider {

    private String note;

    @Override
    public int getViewType() {
        return 6;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
