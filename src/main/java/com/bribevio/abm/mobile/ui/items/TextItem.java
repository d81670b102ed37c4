/*
 * Content item of type 1 holding one text string, set and read through its accessors.
 */
package com.bribevio.abm.mobile.ui.items;

public class TextItem implements ContentItem{
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
