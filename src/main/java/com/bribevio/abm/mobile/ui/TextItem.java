/*
 * Holds one mutable text value as a list row whose item type is always 3.
 */
package com.bribevio.abm.mobile.ui;

public class TextItem implements ItemTypeProvider {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String _text) {
        this.text = _text;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
