/*
 * Wraps a GMAction as an item that reports kind 3, and converts a list of actions into a list of
 * items.
 */
package com.bribevio.abm.mobile.ui.items;

import com.bribevio.abm.mobile.model.GMAction;

import java.util.ArrayList;

public class GMActionItem implements ItemKind {
    GMAction action;


    /**
     * Builds one item per action, in the same order. A null list throws NullPointerException in
     * the loop, and a null element becomes an item with a null action.
     */
    public static ArrayList<GMActionItem> toItems(ArrayList<GMAction> actions) {
        ArrayList<GMActionItem> items = new ArrayList<>();
        for (GMAction action : actions) {
            GMActionItem item = new GMActionItem();
            item.setAction(action);
            items.add(item);
        }
        return items;
    }

    public GMAction getAction() {
        return action;
    }

    public void setAction(GMAction action) {
        this.action = action;
    }

    @Override
    public int getKind() {
        return 3;
    }
}
