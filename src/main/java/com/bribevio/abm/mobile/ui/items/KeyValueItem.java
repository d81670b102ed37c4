/*
 * List item holding a key string and a value string, each set and read separately, and reporting
 * item type 2. Both start null.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.ui.ListItem;

public class KeyValueItem implements ListItem {
    private String key, value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
