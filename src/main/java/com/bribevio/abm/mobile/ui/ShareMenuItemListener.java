/*
 * Popup menu listener that passes the picked item to the OfferLaunch reached through the parent
 * click listener, and returns onOptionsItemSelected's result as the handled flag.
 */
package com.bribevio.abm.mobile.ui;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class ShareMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ShareMenuClickListener parent;

    ShareMenuItemListener(ShareMenuClickListener shareMenuClickListener) {
        this.parent = shareMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return this.parent.fragment.onOptionsItemSelected(item);
    }
}
