/*
 * Row carrying a caption string with row type 2. Nothing here sets the caption.
 */
package com.bribevio.abm.mobile.ui.items;

public class CaptionRow implements RowType {
    private String caption;

    public String getCaption() {
        return caption;
    }

    @Override
    public int getRowType() {
        return 2;
    }
}
